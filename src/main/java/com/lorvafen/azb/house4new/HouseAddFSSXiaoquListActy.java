/*
 * First of three steps in listing a house: it shows the HouseXiaoqu entries already on file and
 * passes the chosen one, with the listing type, to HouseFSSAddInfoActy. onCreate reads the type,
 * builds the list view and requests the data. The response fills the shared xiaoqus list that the
 * adapter displays. The selection comes either from the first checked row when Next is tapped or
 * from the search screen, which returns its pick through onActivityResult.
 */
package com.lorvafen.azb.house4new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.HouseAddFSSXiaoquAdapter;
import com.lorvafen.azb.house4new.adapter.SpaceItemDecoration;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.ResponseList;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.utils.Utils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发房源的方式：哪个小区列表
 */

public class HouseAddFSSXiaoquListActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.et_search_content)
    EditText et_search_content;

    @BindView(R.id.have_data_rl)
    RelativeLayout have_data_rl;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.next)
    TextView next;

    private HouseAddFSSXiaoquAdapter adapter;

    private ArrayList<HouseXiaoqu> xiaoqus = new ArrayList<>();

    /**
     * context must be an Activity, or the cast throws. The listing type doubles as the request
     * code.
     */
    public static void jumpIn(Context context, int ADD_TYPE) {
        Intent intent = new Intent(context, HouseAddFSSXiaoquListActy.class);
        intent.putExtra("add_type", ADD_TYPE);
        ((Activity) context).startActivityForResult(intent, ADD_TYPE);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance in the task. No
     * result is requested.
     */
    public static void jumpInSingleTop(Context context, int ADD_TYPE) {
        Intent intent = new Intent(context, HouseAddFSSXiaoquListActy.class);
        intent.putExtra("add_type", ADD_TYPE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 发房源类型
     */
    private int ADD_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_add_fss_xiaoqu_list_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        // Without the extra, the type falls back to 101. It is forwarded unchanged to
        // HouseFSSAddInfoActy.
        ADD_TYPE = getIntent().getIntExtra("add_type", 101);

        initView();

        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // The dep_id filter is added only when a non-empty department_id preference is stored;
        // otherwise the request goes out without it.
        params.put("house_type", "1");
        if (!TextUtils.isEmpty(SPUtil.getPreference(AZBApplication.context, "department_id", ""))) {
            params.put("dep_id", SPUtil.getPreference(AZBApplication.context, "department_id", ""));
        }
        HttpImp.getMyXiaoqu(params, new Observer<ResponseList<HouseXiaoqu>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept in compositeDisposable together with the screen's other subscriptions.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseList<HouseXiaoqu> houseXiaoquResponseList) {
                // A null response keeps the previous list. A response with null data leaves the
                // list cleared, and the check below then hides it.
                if (houseXiaoquResponseList != null) {
                    xiaoqus.clear();
                    List<HouseXiaoqu> xiaoqusList = houseXiaoquResponseList.getData();
                    if (xiaoqusList != null) {
                        xiaoqus.addAll(xiaoqusList);
                        adapter.notifyDataSetChanged();
                    }
                }

                // An empty result shows the prompt to enter a name and hides both the list and its
                // container.
                if (xiaoqus.size() == 0) {
                    showEmptyView(1, "您还未录入过小区\n请先输入小区名称并选择");
                    have_data_rl.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.GONE);
                } else {
                    hiddenEmptyView();
                    have_data_rl.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is hidden and a retry message is shown. Nothing here retries
                // automatically.
                showEmptyView(1, "小区列表加载失败\n请稍后重试");
                have_data_rl.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("选择已录入小区(1/3)");

        // The field takes no focus or typing. It only works as a button that opens the search
        // screen.
        et_search_content.setCursorVisible(false);
        et_search_content.setFocusable(false);
        et_search_content.setFocusableInTouchMode(false);
        et_search_content.setOnClickListener(this);

        next.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        // Rows are separated by 1 dp, converted to pixels.
        recyclerview.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 1.0F), LinearLayoutManager.VERTICAL));

        adapter = new HouseAddFSSXiaoquAdapter(context, xiaoqus);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;

            case R.id.et_search_content:
                startActivityForResult(new Intent(context, HouseXiaoquSearchActy.class), 100);
                break;

            case R.id.next:
                // Only the first checked entry is used. If none is checked, Next does nothing.
                for (int i = 0; i < xiaoqus.size(); i++) {
                    if (xiaoqus.get(i).isChecked) {
                        selectComplish(xiaoqus.get(i));
                        break;
                    }
                }
                break;
        }
    }

    private void selectComplish(HouseXiaoqu houseXiaoqu) {
        HouseFSSAddInfoActy.jumpIn(context, houseXiaoqu, ADD_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 from the search screen is handled. resultCode is not checked, so any
        // returned data goes on to the next step with whatever "selected_xiaoqu" extra it holds.
        if (requestCode == 100 && data != null) {
            HouseXiaoqu houseXiaoqu = (HouseXiaoqu) data.getSerializableExtra("selected_xiaoqu");
            selectComplish(houseXiaoqu);
        }
    }
}

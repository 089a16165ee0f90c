/*
 * Lets the user find a 小区 by name and return it to the calling screen. Each edit of et_search, and
 * the IME search key, sends the non-empty typed name to HttpImp.getXiaoquList. The response
 * replaces the contents of xiaoqus, which is the list shared with the adapter. If nothing matches,
 * an empty view appears whose add button opens HouseAddXiaoquActy. The result goes back under the
 * extra selected_xiaoqu, taken either from the first checked row when 下一步 is tapped or from the
 * new_xiaoqu returned by the add screen.
 */
package com.lorvafen.azb.house4new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.house4new.adapter.HouseXiaoquSearchAdapter;
import com.lorvafen.azb.house4new.adapter.SpaceItemDecoration;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.response.ResponseList;
import com.lorvafen.azb.utils.Utils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择小区
 */

public class HouseXiaoquSearchActy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_search)//搜索框
            EditText et_search;
    @BindView(R.id.cancle)//取消
            TextView cancle;
    @BindView(R.id.recyclerview)//搜索结果列表
            RecyclerView recyclerview;
    @BindView(R.id.next)//下一步
            TextView next;
    /**
     * Filled in place by each search response; the same instance is given to the adapter in
     * initView.
     */
    private ArrayList<HouseXiaoqu> xiaoqus = new ArrayList<>();
    private HouseXiaoquSearchAdapter adapter;
    /**
     * Handle of the latest search request, kept so that a newer request can dispose it in
     * onSubscribe.
     */
    private Disposable searchDisposable;
    /**
     * Request code for HouseAddXiaoquActy, matched in onActivityResult.
     */
    private final static int ADD_XIAOQU = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_xiaoqu_search_layout);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        initView();
    }

    private void initView() {
        cancle.setOnClickListener(this);
        next.setOnClickListener(this);
        //设置recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Spacing of 1dp between rows, converted to pixels for the current display density.
        recyclerview.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 1), 1));
        adapter = new HouseXiaoquSearchAdapter(context, xiaoqus);
        recyclerview.setAdapter(adapter);
        // The adapter calls back here when its own add-new entry is used, which leads to the same
        // add screen as the empty view's button.
        adapter.setOnAddNewXiaoquListener(new HouseXiaoquSearchAdapter.OnAddNewXiaoquListener() {
            @Override
            public void addNewXiaoqu() {
                addXiaoqu();
            }
        });
        //请求搜索接口
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a request here; typed text already triggers one
                // through the TextWatcher below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // The keyboard is hidden for any editor action, and returning false leaves the
                // event unconsumed so the default handling still runs.
                hideInput();
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every edit, so typing a name one character at a time sends one
                // request per change; onSubscribe disposes the earlier ones.
                search();
            }
        });
    }

    private void search() {
        String query = et_search.getText().toString();
        // An empty box sends no request, so clearing the query leaves the current list and
        // empty-view state as they were.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("xiaoqu_name", query);//小区名称
        HttpImp.getXiaoquList(params, new Observer<ResponseList<HouseXiaoqu>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request with the base class's compositeDisposable.
                // Only the newest request delivers results; the previous one is disposed.
                if (searchDisposable != null) {
                    searchDisposable.dispose();
                }
                searchDisposable = d;
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseList<HouseXiaoqu> value) {
                if (value != null) {
                    // Results replace the list rather than being appended to it.
                    xiaoqus.clear();
                    List<HouseXiaoqu> found = value.getData();
                    if (found != null) {
                        xiaoqus.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                    // Zero rows, including a response whose data is null, shows the empty view;
                    // its add_new_xiaoqu button is wired to this activity, so onClick routes it to
                    // addXiaoqu.
                    if (xiaoqus.size() == 0) {
                        showEmptyView(1, "");
                        noDataView.findViewById(R.id.add_new_xiaoqu).setOnClickListener(HouseXiaoquSearchActy.this);
                    } else {
                        hiddenEmptyView();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加小区
     */
    private void addXiaoqu() {
        startActivityForResult(new Intent(context, HouseAddXiaoquActy.class), ADD_XIAOQU);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle://取消
                back();
                break;
            case R.id.next:
                //点击下一步
                for (int i = 0; i < xiaoqus.size(); i++) {
                    // Only the first checked row is returned, because the loop breaks there;
                    // back() is called whether or not a row was checked, and with none checked no
                    // result is set here.
                    if (xiaoqus.get(i).isChecked) {
                        Intent intent = new Intent();
                        intent.putExtra("selected_xiaoqu", xiaoqus.get(i));
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }
                back();
                break;
            case R.id.add_new_xiaoqu:
                addXiaoqu();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null reply to the add request is forwarded without checking resultCode,
        // repackaged under selected_xiaoqu so the caller reads one key whichever way the 小区 was
        // chosen.
        if (requestCode == ADD_XIAOQU && data != null) {
            HouseXiaoqu xiaoqu = (HouseXiaoqu) data.getSerializableExtra("new_xiaoqu");
            Intent intent = new Intent();
            intent.putExtra("selected_xiaoqu", xiaoqu);
            setResult(RESULT_OK, intent);
            back();
        }
    }
}

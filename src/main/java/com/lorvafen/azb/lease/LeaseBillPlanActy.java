/*
 * Shows the bill plan for one lease contract, named by the contractId and t_id extras set in
 * jumpIn, and lets the user jump to a section through a drop-down filter. onCreate reads the
 * extras, then initView builds the list adapter and the popup, then getData fetches the preview.
 * The preview feeds the list adapter, and its menu entries feed the menus list that the popup
 * adapter shares. Choosing a menu entry scrolls the list to the first plan entry whose key
 * matches. Save either starts signing through toSign (sign_type 1) or opens the success screen
 * directly.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.adapter.LeaseBillPlanAdapter;
import com.lorvafen.azb.lease.adapter.LeasePlanFilterAdapter;
import com.lorvafen.azb.lease.beans.LeaseBill;
import com.lorvafen.azb.lease.beans.LeaseBillPlan;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.view.Solve7PopupWindow;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * desc：租约记录账单计划Activity
 */

public class LeaseBillPlanActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.plan_tips)
    TextView plan_tips;

    private ArrayList<LeaseBill> bills = new ArrayList<>();
    private LeaseBillPlanAdapter adapter;
    /**
     * Starts as an empty plan so the adapter built in initView has data before the network reply
     * arrives. It is replaced wholesale in getData's onNext.
     */
    private LeaseBillPlan billPlan = new LeaseBillPlan();
    private String contractId;
    private String t_id;
    /**
     * Defaults to 0 when the extra is absent. Only the value 1 enables the tip line and the
     * signing path on save.
     */
    private int sign_type;
    private Solve7PopupWindow popupWindow;
    private LeasePlanFilterAdapter menuAdapter;
    /**
     * The same list instance is handed to the popup adapter, so getData refills it in place
     * (clear, then addAll) rather than assigning a new list.
     */
    private ArrayList<String> menus = new ArrayList<>();

    public static void jumpIn(Context context, String contractId, String t_id, int sign_type) {
        Intent intent = new Intent(context, LeaseBillPlanActy.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("t_id", t_id);
        intent.putExtra("sign_type", sign_type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_bill_plan_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        contractId = getIntent().getStringExtra("contractId");
        t_id = getIntent().getStringExtra("t_id");
        sign_type = getIntent().getIntExtra("sign_type", 0);
        initView();
        // initView must run first: getData's callback uses adapter and menuAdapter, and both are
        // created there.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ct_id", contractId);
        map.put("t_id", t_id);
        HttpImp.previewLease(map, new BaseObserver<Response<LeaseBillPlan>>() {
            @Override
            public void onNext(Response<LeaseBillPlan> response) {
                // The new plan object is pushed into the existing adapter through setDatas and a
                // full refresh; the adapter itself is not recreated.
                billPlan = response.getData();
                adapter.setDatas(billPlan);
                adapter.notifyDataSetChanged();

                // 使用返回的menu作为筛选内容
                menus.clear();
                // A plan with no menu leaves the filter popup empty, since menus was already
                // cleared.
                if (billPlan.menu != null) {
                    menus.addAll(billPlan.menu);
                }
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        center_tv.setText("账单计划(2/2)");
        adapter = new LeaseBillPlanAdapter(context, billPlan);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.mipmap.blance_detail);

        initPop();

        if (1 == sign_type) {
            plan_tips.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.save)
    public void onSave() {
        // With sign_type 1, saving first sends the sign request, and the success screen opens only
        // if the server reports OK. Any other value goes straight to the success screen.
        if (1 == sign_type) {
            toSign();
        } else {
            LeaseRecordSuccessActy.jumpIn(context, contractId, t_id);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        back();
    }

    @OnClick(R.id.right_iv)
    public void onRightIvClick() {
        showPop();
    }

    private void initPop() {
        // Inflated without a parent, so the popup's own width and height (full width, content
        // height) set its size.
        View pop = LayoutInflater.from(context).inflate(R.layout.lease_bill_plan_filter_pop, null);
        popupWindow = new Solve7PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        // A transparent background plus outside-touchable and focusable lets a tap outside the
        // popup, or the back key, dismiss it.
        popupWindow.setFocusable(true);

        RecyclerView popRecycler = (RecyclerView) pop.findViewById(R.id.recyclerview);
        menuAdapter = new LeasePlanFilterAdapter(context, menus);
        popRecycler.setLayoutManager(new LinearLayoutManager(this));
        popRecycler.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new LeasePlanFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the shared menus list, so it matches whatever getData last
                // loaded.
                String menu = menus.get(position);
                dismissPop();
                // Scans billPlan.list for the first entry whose key equals the chosen menu text. A
                // null plan or list simply ends the loop without scrolling.
                for (int i = 0; billPlan != null && billPlan.list != null && i < billPlan.list.size(); i++) {
                    if (menu.equals(billPlan.list.get(i).key)) {
                        // The list is scrolled to i + 1, so plan entry i appears one row later in
                        // the adapter. For example, a match at index 2 brings row 3 to the top,
                        // because an offset of 0 aligns it with the top edge.
                        recyclerview.scrollToPosition(i + 1);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(i + 1, 0);
                        break;
                    }
                }
            }
        });
    }

    private void showPop() {
        if (popupWindow != null) {
            // Skipping showAsDropDown while the popup is already open keeps a second tap on the
            // icon from re-showing it.
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(right_iv);
            }
        }
    }

    private void dismissPop() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Set when a sign request starts, and cleared only in onError or onComplete. While it is set,
     * further save taps are ignored.
     */
    private boolean isSigning = false;

    private void toSign() {
        if (isSigning) {
            return;
        }
        ToastUtils.showShort("正在发起签约，请稍后");
        isSigning = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("ct_id", contractId);
        map.put("t_id", t_id);
        HttpImp.sign(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                // The server message is shown whatever the result. Only an OK result moves on to
                // the success screen; otherwise the user stays here and can retry once the request
                // completes.
                ToastUtils.showShort(data.getMsg());
                if (data.isOK()) {
                    LeaseRecordSuccessActy.jumpIn(context, contractId, t_id);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isSigning = false;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isSigning = false;
            }
        });
    }
}

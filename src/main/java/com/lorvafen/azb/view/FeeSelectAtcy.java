/*
 * Screen for choosing renter fees from the list the server returns. onCreate reads the fees the
 * caller already chose and the canEdit flag. It then loads every fee through HttpImp.getcharge and
 * flags each one whose id matches a chosen one. On confirm, the flagged fees go into a "fees"
 * extra with the caller's uuid in an ObserveReturn, which is posted on CustomObservable before the
 * screen closes. When editing is off, the confirm button is hidden and the adapter is told.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.adapter.LeaseRenterFeeAdapter;
import com.lorvafen.azb.lease.beans.RenterFee;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseList;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class FeeSelectAtcy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.confirm)
    TextView confirm;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private LeaseRenterFeeAdapter adapter;

    private List<RenterFee> renterFees = new ArrayList<>();
    /**
     * Fees the caller passed in. They are matched to server fees by id only, and the field is null
     * when the extra is absent.
     */
    private List<RenterFee> selected = new ArrayList<>();

    private boolean canEdit = true;

    /**
     * Reads the selected flags on the same RenterFee objects that getData handed to the adapter.
     */
    @OnClick(R.id.confirm)
    public void onConfirm() {


        ArrayList<RenterFee> feesNew = new ArrayList<>();
        for (int i = 0; i < renterFees.size(); i++) {
            if (renterFees.get(i).selected) {
                feesNew.add(renterFees.get(i));
            }
        }
        ObserveReturn observeReturn = new ObserveReturn();
        Intent intent = new Intent();
        intent.putExtra("fees", feesNew);
        observeReturn.intent = intent;
        // Echoes the uuid the caller sent; FeeSelectView and similar observers use it to recognise
        // their own reply.
        observeReturn.uuid = getIntent().getStringExtra("uuid");
        CustomObservable.getInstance().notifyObservers(observeReturn);
        back();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_select_acty);

        TitleBarUtils.setColor(this, R.color.color_title_bar);

        selected = (List<RenterFee>) getIntent().getSerializableExtra("fees");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        // initView must run before getData, because onNext uses the adapter it creates; canEdit is
        // read first so initView can apply it.
        initView();
        getData();
    }


    private void getData() {
        HttpImp.getcharge(new BaseObserver<ResponseList<RenterFee>>() {
            @Override
            public void onNext(ResponseList<RenterFee> data) {
                renterFees = data.getData();
                // For example, chosen ids [3] against server ids [1, 3, 5] flag only the fee with
                // id 3.
                for (int i = 0; selected != null && i < selected.size(); i++) {
                    for (int j = 0; renterFees != null && j < renterFees.size(); j++) {
                        if (selected.get(i).id.equals(renterFees.get(j).id)) {
                            renterFees.get(j).selected = true;
                        }
                    }
                }
                // The null case is replaced only after matching, so the adapter never receives
                // null.
                if (renterFees == null) {
                    renterFees = new ArrayList<>();
                }
                adapter.setDatas(renterFees);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        center_tv.setText("租客承担费用");

        // Starts on the empty list; onNext later swaps in the server list through setDatas.
        adapter = new LeaseRenterFeeAdapter(context, renterFees);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        confirm.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        adapter.setCanEdit(canEdit);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                back();
                break;
            default:
                break;
        }
    }
}

package com.lorvafen.azb.lease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvafen.azb.lease.beans.LeaseContract;
import com.lorvafen.azb.lease.events.LeaseVerifyEvent;
import com.lorvafen.azb.lease.events.MainActionEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 合同审核 (pageType 3): a contract awaiting review (ct_status 1 or 9) is loaded into the shared
 * lease form, where it is passed as it is or modified, and sent back with editLeaseContract. The
 * lease screen reloads on the LeaseVerifyEvent posted after the server has accepted it.
 */
public class LeaseApproveActy extends LeaseAddEditActy {

    @Override
    protected void handlePageType() {
        center_tv.setText("合同审核");
        card_image.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(contractId)) {
            getData();
        }
        needShowBackDialog = false;
    }

    @Override
    protected void handleBottom() {
        if (contractType == 1) {
            contract_preview.setText("合同预览");
            contract_preview.setVisibility(View.VISIBLE);
        } else {
            contract_preview.setVisibility(View.GONE);
        }
        next.setText("下一步");
        next.setVisibility(View.VISIBLE);
    }

    @Override
    protected void request(final boolean isPreview, HashMap<String, String> params) {
        params.put("ct_id", contractId);
        params.put("t_id", t_id);
        params.put("certs_img", card_image.getValue());
        HttpImp.editLeaseContract(params, new BaseObserver<Response<LeaseContract>>() {
            @Override
            public void onNext(Response<LeaseContract> value) {
                contractId = value.getData().ct_id;
                t_id = value.getData().t_id;
                EventBus.getDefault().post(new LeaseVerifyEvent());
                if (isPreview) {
                    getPreviewAddress(contractId, t_id);
                } else if ("1".equals(value.getData().ct_status) || "9".equals(value.getData().ct_status)) {
                    MainActionEvent event = new MainActionEvent();
                    event.action = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("contractId", contractId);
                    event.bundle = bundle;
                    EventBus.getDefault().post(event);
                } else {
                    LeaseBillPlanActy.jumpIn(context, contractId, t_id, contractType);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoading = false;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isLoading = false;
            }
        });
    }
}

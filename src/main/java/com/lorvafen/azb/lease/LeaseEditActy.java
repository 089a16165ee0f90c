/*
 * Edit-lease screen that fills three hooks of LeaseAddEditActy. handlePageType sets the title,
 * shows the certificate image and tips, and loads the contract when contractId is set.
 * handleBottom picks the buttons. request adds the ids and certificate images to the caller's
 * params and sends the edit call, then on success opens a preview, posts a MainActionEvent or
 * opens the bill plan screen, depending on the flag and the returned status.
 */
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
 * 修改租约
 */
public class LeaseEditActy extends LeaseAddEditActy {

    @Override
    protected void handlePageType() {
        center_tv.setText("修改租约(1/2)");
        card_image.setVisibility(View.VISIBLE);
        modify_tips.setVisibility(View.VISIBLE);
        // With no contractId nothing is fetched, and the fields keep whatever the base class set.
        if (!TextUtils.isEmpty(contractId)) {
            getData();
        }
        // Leaving this screen by back shows no confirmation dialog.
        needShowBackDialog = false;
    }

    @Override
    protected void handleBottom() {
        // Only contractType 1 offers a contract preview button.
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
    protected void request(final boolean isPreview,HashMap<String, String> params) {
        // The caller's map is changed in place by these additions.
        params.put("ct_id", contractId);
        params.put("t_id", t_id);
        params.put("certs_img",card_image.getValue());
        HttpImp.editLeaseContract(params, new
                BaseObserver<Response<LeaseContract>>() {
                    @Override
                    public void onNext(Response<LeaseContract> value) {
                        // The ids returned by the server replace the local ones, so the preview,
                        // the event and the bill plan screen all use them.
                        contractId = value.getData().ct_id;
                        t_id = value.getData().t_id;
                        // LeaseVerifyEvent is posted only when this instance is the
                        // LeaseApproveActy subclass.
                        if (LeaseEditActy.this instanceof LeaseApproveActy) EventBus.getDefault().post(new LeaseVerifyEvent());
                        if (isPreview) {
                            getPreviewAddress(contractId, t_id);
                        } else {
                            // Status "1" or "9" posts MainActionEvent with action 1 and contractId
                            // in a bundle, and the bill plan screen is skipped; any other status
                            // opens LeaseBillPlanActy.
                            if("1".equals(value.getData().ct_status)||"9".equals(value.getData().ct_status)){
                                MainActionEvent event = new MainActionEvent();
                                event.action = 1;
                                Bundle bundle = new Bundle();
                                bundle.putString("contractId",contractId);
                                event.bundle = bundle;
                                EventBus.getDefault().post(event);
                            }else {
                                LeaseBillPlanActy.jumpIn(context, contractId, t_id, contractType);
                                needShowBackDialog = false;//跳转后不弹出返回对话框
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // isLoading is reset on both error and completion, so the user can submit
                        // again.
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

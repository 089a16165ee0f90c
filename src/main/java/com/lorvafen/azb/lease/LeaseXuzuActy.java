/*
 * Drives the first page of the lease form for a renewal by overriding hooks of LeaseAddEditActy.
 * handlePageType sets defaults and locked fields and, when a contract id is present, starts
 * getData, which fills tenant details and the signing mode asynchronously from the existing
 * contract. handleBottom chooses buttons by contractType. request then adds or edits the contract
 * and either opens a preview, hands the contract to the main screen, or moves on to
 * LeaseBillPlanActy. Fields inherited from the parent (contractId, t_id, pageType,
 * needShowBackDialog, isLoading) carry state between these steps.
 */
package com.lorvafen.azb.lease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.lease.beans.LeaseContract;
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.lease.events.MainActionEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/*
*
* title 租客登记(1/2)
* 令“提示是否保存”标志 needShowBackDialog = true
* 租客信息不允许编辑
* 合同类型：固定为 2，不可编辑
* 合同起始日期：固定为 startXu，不可编辑
* 租客信息从原合同带入
* */

public class LeaseXuzuActy extends LeaseAddEditActy {

    @Override
    protected void handlePageType() {
        center_tv.setText("租客登记(1/2)");
        card_image.setVisibility(View.GONE);
        // The request runs asynchronously; the defaults below are applied at once without waiting
        // for its response.
        if (!TextUtils.isEmpty(contractId)) {
            getData();
        }
        other_deposit.createDefultFee();
        other_fee.createDefultFee();
        /*设置日期*/
        pay_date.createDefaultValue();
        // Preselects the first pay-time entry whose selected flag is "1" and uses its day as the
        // second-level choice; if none is flagged, pay_date keeps its created default.
        ArrayList<Config> payType = LoginGlobal.getInstance().getPayTimeType();
        for (int i = 0; i < payType.size(); i++) {
            if ("1".equals(payType.get(i).selected)) {
                pay_date.setFirstSelectedItem(payType.get(i));
                pay_date.setSecondSelectedItem(new Config("", payType.get(i).day));
                break;
            }
        }
        /*设置付款方式*/
        ArrayList<Config> payMethod = LoginGlobal.getInstance().getPayMethod();
        // Same rule for pay method: the first entry flagged "1" wins, and later flagged entries
        // are ignored.
        pay_type.setFirstItems(payMethod);
        for (int i = 0; i < payMethod.size(); i++) {
            if ("1".equals(payMethod.get(i).selected)) {
                pay_type.setFirstSelectedItem(payMethod.get(i));
                break;
            }
        }
        /*合同类型*/
        contract_type.setFirstSelectedItem(new Config("", "2"));
        date_start.setStartTime(startXu);
        date_start.setCanEdit(false);
        phone.setCanEdit(false);
        renter_name.setCanEdit(false);
        renter_idcard.setCanEdit(false);
        contract_type.setCanEdit(false);

        needShowBackDialog = true;
    }

    @Override
    protected void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ct_id", contractId);
        map.put("t_id", t_id);
        HttpImp.getLeaseContract(map, new BaseObserver<Response<LeaseInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Adds the subscription to compositeDisposable so the parent can dispose it
                // together with its other requests.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<LeaseInfo> value) {
                LeaseInfo info = value.getData();
                phone.setValue(info.renterphone);
                renter_name.setValue(info.rentername);
                renter_idcard.setValue(info.renteridcard);
                // sign_type "1" switches the form to electronic signing and takes the template
                // from the first lease entry, which requires info.lease to have at least one
                // element. Any other value means a paper contract, whose id-card type is copied
                // and locked.
                if ("1".equals(info.sign_type)) {
                    selectEContract();
                    contract_template.setFirstSelectedItem(new Config("", info.lease.get(0).sign_template));
                } else {
                    selectPaperContract();
                    idcard.setFirstSelectedItem(new Config("", info.idcard_type));
                    idcard.setCanEdit(false);
                }
            }
        });
    }

    @Override
    protected void handleBottom() {
        // Only contractType 1 shows the preview button; the next button is shown in every case.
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
    protected void request(final boolean isPreview, HashMap<String, String> map) {
        // pageType 4 adds the renewal; once saved (pageType 2) a later submit edits that same renewal.
        if (pageType == 4 || pageType == 2) {
            map.put("houseid", houseId);
            map.put("roomid", roomId);
            map.put("ct_id", contractId);
            BaseObserver<Response<LeaseContract>> observer = new BaseObserver<Response<LeaseContract>>() {

                @Override
                public void onNext(Response<LeaseContract> value) {
                    // The returned ids replace the form's, so a later preview or edit targets the
                    // contract the server just stored.
                    contractId = value.getData().ct_id;
                    t_id = value.getData().t_id;
                    if (isPreview) {
                        getPreviewAddress(contractId, t_id);
                    } else {
                        // ct_status "1" goes to the main screen as a MainActionEvent with action 1
                        // and the contract id. Otherwise the user continues to the bill plan, and
                        // the back prompt is turned off because the contract is now saved.
                        if ("1".equals(value.getData().ct_status)) {
                            /*通知主页面处理该合同*/
                            MainActionEvent event = new MainActionEvent();
                            event.action = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("contractId", contractId);
                            event.bundle = bundle;
                            EventBus.getDefault().post(event);
                        } else {
                            LeaseBillPlanActy.jumpIn(context, contractId, t_id, contractType);
                            pageType = 2;
                            needShowBackDialog = false;
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Both terminal callbacks clear isLoading, so it is reset whether the request
                    // fails or completes.
                    isLoading = false;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    isLoading = false;
                }
            };
            // Any other pageType sends nothing and leaves isLoading untouched.
            if (pageType == 4) HttpImp.addLeaseContract(map, observer); else HttpImp.editLeaseContract(map, observer);
        }
    }

}

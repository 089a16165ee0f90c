/*
 * Specialises the shared lease form for registering a new tenant lease. handlePageType seeds the
 * form with defaults from LoginGlobal, and handleBottom chooses which buttons appear. request
 * sends the filled form either to create the contract (pageType 1) or to edit it (pageType 2). The
 * create path saves the returned contract and tenant ids and, on some paths, moves pageType to 2,
 * so a later submit edits that contract. Each path ends by posting a MainActionEvent or opening
 * bill planning, and isLoading is cleared when the call finishes or fails.
 */
package com.lorvafen.azb.lease;

import android.os.Bundle;
import android.view.View;

import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.lease.beans.LeaseContract;
import com.lorvafen.azb.lease.events.MainActionEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LeaseAddActy extends LeaseAddEditActy {

    /**
     * Seeds a fresh form. Both fee groups get default rows and pay_date a default value. Then the
     * first Config in each global list whose selected is "1" becomes the preselection; the break
     * ignores any later "1" entries, and if none match nothing is preselected.
     */
    @Override
    protected void handlePageType() {
        center_tv.setText("租客登记(1/2)");
        card_image.setVisibility(View.GONE);

        /**默认值处理*/
        other_deposit.createDefultFee();
        other_fee.createDefultFee();

        pay_date.createDefaultValue();
        ArrayList<Config> payTimeType = LoginGlobal.getInstance().getPayTimeType();
        for (int i = 0; i < payTimeType.size(); i++) {
            if ("1".equals(payTimeType.get(i).selected)) {
                pay_date.setFirstSelectedItem(payTimeType.get(i));
                // The second level is built from the chosen entry's day, wrapped in a Config with
                // an empty first argument.
                pay_date.setSecondSelectedItem(new Config("", payTimeType.get(i).day));
                break;
            }
        }

        ArrayList<Config> payMethod = LoginGlobal.getInstance().getPayMethod();
        // Unlike pay_date, pay_type is given its item list here, before its preselection is set.
        pay_type.setFirstItems(payMethod);
        for (int i = 0; i < payMethod.size(); i++) {
            if ("1".equals(payMethod.get(i).selected)) {
                pay_type.setFirstSelectedItem(payMethod.get(i));
                break;
            }
        }

        // Set on for a fresh form; the request callbacks turn it off once the flow moves on to
        // bill planning.
        needShowBackDialog = true;
    }

    /**
     * Only contractType 1 shows the preview button. The next button is shown with the same label
     * in every case.
     */
    @Override
    protected void handleBottom() {
        if(contractType==1){
            contract_preview.setText("合同预览");
            contract_preview.setVisibility(View.VISIBLE);
        }else{
            contract_preview.setVisibility(View.GONE);
        }
        next.setText("下一步");
        next.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses create or edit from pageType: 1 adds houseid and roomid and creates the contract,
     * and 2 adds the stored ct_id, t_id and certificate image and edits it. Any other pageType
     * sends nothing. The caller's hashMap is filled in place.
     */
    @Override
    protected void request(boolean isPreview, HashMap<String, String> hashMap) {
        if (1 == pageType) {
            hashMap.put("houseid", houseId);
            hashMap.put("roomid", roomId);
            HttpImp.addLeaseContract(hashMap, new BaseObserver<Response<LeaseContract>>() {
                @Override
                public void onNext(Response<LeaseContract> response) {
                    // Both ids are kept so that a later pageType 2 call addresses the contract
                    // just created.
                    contractId = response.getData().ct_id;
                    t_id = response.getData().t_id;
                    if (isPreview) {
                        // Switching to 2 before fetching the preview makes the next submit edit
                        // this contract rather than create a second one.
                        pageType = 2;
                        getPreviewAddress(contractId, t_id);
                    } else {
                        // Status "1" hands off to the main screen by posting a MainActionEvent
                        // with action 1 and the contract id. Any other status continues to bill
                        // planning.
                        if ("1".equals(response.getData().ct_status)) {
                            MainActionEvent event = new MainActionEvent();
                            event.action = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("contractId", contractId);
                            event.bundle = bundle;
                            EventBus.getDefault().post(event);
                        } else {
                            //去编辑账单
                            LeaseBillPlanActy.jumpIn(context, contractId, t_id, contractType);
                            // Marks the contract as created, so returning here and submitting
                            // again edits it.
                            pageType = 2;
                            needShowBackDialog = false;
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // isLoading is cleared on both error and completion, so another submit is
                    // possible either way.
                    isLoading = false;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    isLoading = false;
                }
            });
        } else if (2 == pageType) {
            hashMap.put("ct_id", contractId);
            hashMap.put("t_id", t_id);
            hashMap.put("certs_img", card_image.getValue());
            HttpImp.editLeaseContract(hashMap, new BaseObserver<Response<LeaseContract>>() {
                @Override
                public void onNext(Response<LeaseContract> response) {
                    // t_id is not read back on edit; the value saved at creation stays in use.
                    contractId = response.getData().ct_id;

                    if (isPreview) {
                        getPreviewAddress(contractId, t_id);
                    } else {
                        // Unlike creation, editing also treats status "9" as a hand-off to the
                        // main screen.
                        if ("1".equals(response.getData().ct_status) || "9".equals(response.getData().ct_status)) {
                            MainActionEvent event = new MainActionEvent();
                            event.action = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("contractId", contractId);
                            event.bundle = bundle;
                            EventBus.getDefault().post(event);
                        } else {
                            //去编辑账单
                            LeaseBillPlanActy.jumpIn(context, contractId, t_id, contractType);
                            needShowBackDialog = false;
                        }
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
}

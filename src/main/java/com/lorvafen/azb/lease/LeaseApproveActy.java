package com.lorvafen.azb.lease;

import android.view.View;

/**
 * 合同审核 (pageType 3): a contract awaiting review (ct_status 1 or 9) in the form of 修改租约, where it is passed as
 * it is or modified and sent back with editLeaseContract; once the server has taken it, LeaseEditActy posts the
 * LeaseVerifyEvent the lease screen reloads on.
 */
public class LeaseApproveActy extends LeaseEditActy {

    @Override
    protected void handlePageType() {
        super.handlePageType();
        center_tv.setText("合同审核");
        modify_tips.setVisibility(View.GONE);
    }
}

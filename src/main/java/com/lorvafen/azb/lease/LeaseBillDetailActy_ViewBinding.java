/*
 * Binds LeaseBillDetailActy's annotated fields and click handlers to the views under a given root.
 * The constructor looks up each id, assigns the typed view to the activity's field and installs a
 * debouncing click listener that forwards to the matching handler; the six clickable views are
 * also kept here. unbind reverses this by nulling the fields, removing each stored listener and
 * dropping the target, and it can run only once per binding.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseBillDetailActy_ViewBinding<T extends LeaseBillDetailActy> implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View viewRightTv;
    private View viewBackRl;
    private View viewLeaseDetail;
    private View viewEditRemark;
    private View viewConfirmAccept;
    private View viewChangeDate;

    @UiThread
    public LeaseBillDetailActy_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view is not the requested type; the
        // quoted text names the field in that error.
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        View view;
        // right_tv is both a bound field and a click target, so it is looked up once as a plain
        // View, then cast for the field and given the onDelete listener.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onDelete'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        viewRightTv = view;
        // ButterKnife's debouncing listener drops clicks that arrive before it resets after a
        // handled one, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelete();
            }
        });
        target.house_info = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", TextView.class);
        target.date_range = Utils.findRequiredViewAsType(source, R.id.date_range, "field 'date_range'", TextView.class);
        target.money_status = Utils.findRequiredViewAsType(source, R.id.money_status, "field 'money_status'", TextView.class);
        target.left_handle = Utils.findRequiredViewAsType(source, R.id.left_handle, "field 'left_handle'", TextView.class);
        target.rent_money = Utils.findRequiredViewAsType(source, R.id.rent_money, "field 'rent_money'", TextView.class);
        target.recept_date_1 = Utils.findRequiredViewAsType(source, R.id.recept_date_1, "field 'recept_date_1'", TextView.class);
        target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
        target.renter = Utils.findRequiredViewAsType(source, R.id.renter, "field 'renter'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.charge_name = Utils.findRequiredViewAsType(source, R.id.charge_name, "field 'charge_name'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.recept_title = Utils.findRequiredViewAsType(source, R.id.recept_title, "field 'recept_title'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
        target.recept_rl = Utils.findRequiredViewAsType(source, R.id.recept_rl, "field 'recept_rl'", LinearLayout.class);
        target.op_ll = Utils.findRequiredViewAsType(source, R.id.op_ll, "field 'op_ll'", LinearLayout.class);
        target.recept_container = Utils.findRequiredViewAsType(source, R.id.recept_container, "field 'recept_container'", LinearLayout.class);
        // These views serve only their clicks, so they are looked up without a cast and not stored
        // in the activity.
        viewBackRl = view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        viewLeaseDetail = view = Utils.findRequiredView(source, R.id.lease_detail, "method 'onLeaseDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeaseDetail();
            }
        });
        viewEditRemark = view = Utils.findRequiredView(source, R.id.edit_remark, "method 'onEditRemark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditRemark();
            }
        });
        viewConfirmAccept = view = Utils.findRequiredView(source, R.id.confirm_accept, "method 'onConfirmAccept'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmAccept();
            }
        });
        viewChangeDate = view = Utils.findRequiredView(source, R.id.change_date, "method 'onChangeDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeDate();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity's views be released; any later use of these fields
        // throws a NullPointerException.
        target.center_tv = null;
        target.right_tv = null;
        target.house_info = null;
        target.date_range = null;
        target.money_status = null;
        target.left_handle = null;
        target.rent_money = null;
        target.recept_date_1 = null;
        target.range = null;
        target.renter = null;
        target.phone = null;
        target.charge_name = null;
        target.date = null;
        target.recept_title = null;
        target.remark = null;
        target.recept_rl = null;
        target.op_ll = null;
        target.recept_container = null;

        // Detaching the listeners stops these views, if still alive, from calling handlers on the
        // unbound activity.
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewBackRl.setOnClickListener(null);
        viewBackRl = null;
        viewLeaseDetail.setOnClickListener(null);
        viewLeaseDetail = null;
        viewEditRemark.setOnClickListener(null);
        viewEditRemark = null;
        viewConfirmAccept.setOnClickListener(null);
        viewConfirmAccept = null;
        viewChangeDate.setOnClickListener(null);
        viewChangeDate = null;

        // Cleared last, so the check at the top of unbind rejects any further call.
        this.target = null;
    }
}

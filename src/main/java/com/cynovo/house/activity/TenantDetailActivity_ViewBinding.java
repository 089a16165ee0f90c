/*
 * Connects a TenantDetailActivity's view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id in source, checks its class and stores it in the
 * matching field of target. unbind sets each of those fields back to null and then drops target,
 * so it succeeds only once. The type parameter lets the same binding serve subclasses of
 * TenantDetailActivity.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TenantDetailActivity_ViewBinding<T extends TenantDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the marker that the views are
     * already released.
     */
    protected T target;

    /**
     * Must run on the UI thread, and source must already contain every id below, because each
     * lookup is required.
     */
    @UiThread
    public TenantDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different class,
        // and the description string names the field in that message.
        target.title_root_ll = Utils.findRequiredViewAsType(source, R.id.title_root_ll, "field 'title_root_ll'", RelativeLayout.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_totalrental = Utils.findRequiredViewAsType(source, R.id.tv_totalrental, "field 'tv_totalrental'", TextView.class);
        target.tv_restrental = Utils.findRequiredViewAsType(source, R.id.tv_restrental, "field 'tv_restrental'", TextView.class);
        target.tv_paidrental = Utils.findRequiredViewAsType(source, R.id.tv_paidrental, "field 'tv_paidrental'", TextView.class);
        target.tv_paydate = Utils.findRequiredViewAsType(source, R.id.tv_paydate, "field 'tv_paydate'", TextView.class);
        target.tv_totalperiods = Utils.findRequiredViewAsType(source, R.id.tv_totalperiods, "field 'tv_totalperiods'", TextView.class);
        target.fenqi_title = Utils.findRequiredViewAsType(source, R.id.fenqi_title, "field 'fenqi_title'", TextView.class);
        target.tv_restdays = Utils.findRequiredViewAsType(source, R.id.tv_restdays, "field 'tv_restdays'", TextView.class);
        target.tv_currentperiod = Utils.findRequiredViewAsType(source, R.id.tv_currentperiod, "field 'tv_currentperiod'", TextView.class);
        target.tv_rentername = Utils.findRequiredViewAsType(source, R.id.tv_rentername, "field 'tv_rentername'", TextView.class);
        target.tv_rentermoblie = Utils.findRequiredViewAsType(source, R.id.tv_rentermoblie, "field 'tv_rentermoblie'", TextView.class);
        target.tv_block = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tv_block'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_salesname = Utils.findRequiredViewAsType(source, R.id.tv_salesname, "field 'tv_salesname'", TextView.class);
        target.tv_rental = Utils.findRequiredViewAsType(source, R.id.tv_rental, "field 'tv_rental'", TextView.class);
        // manager_arrow, iv_edit, iv_code and iv_delete must be ImageViews, so changing one of
        // these widgets in the layout means changing the class here as well.
        target.manager_arrow = Utils.findRequiredViewAsType(source, R.id.manager_arrow, "field 'manager_arrow'", ImageView.class);
        // The container classes differ: ll_date and ll_scan must be RelativeLayouts, while
        // ll_error_reason must be a LinearLayout despite the shared prefix.
        target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", RelativeLayout.class);
        target.tv_zuyue = Utils.findRequiredViewAsType(source, R.id.tv_zuyue, "field 'tv_zuyue'", TextView.class);
        target.ll_error_reason = Utils.findRequiredViewAsType(source, R.id.ll_error_reason, "field 'll_error_reason'", LinearLayout.class);
        target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", RelativeLayout.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        // The only Button among these views; a different widget type under this id makes the
        // lookup throw.
        target.bt_qingtui = Utils.findRequiredViewAsType(source, R.id.bt_qingtui, "field 'bt_qingtui'", Button.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.first_return = Utils.findRequiredViewAsType(source, R.id.first_return, "field 'first_return'", TextView.class);
        target.view_contract = Utils.findRequiredViewAsType(source, R.id.view_contract, "field 'view_contract'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views, so the activity no
        // longer points into the released layout.
        target.title_root_ll = null;
        target.tv_state = null;
        target.tv_totalrental = null;
        target.tv_restrental = null;
        target.tv_paidrental = null;
        target.tv_paydate = null;
        target.tv_totalperiods = null;
        target.fenqi_title = null;
        target.tv_restdays = null;
        target.tv_currentperiod = null;
        target.tv_rentername = null;
        target.tv_rentermoblie = null;
        target.tv_block = null;
        target.tv_address = null;
        target.tv_salesname = null;
        target.tv_rental = null;
        target.manager_arrow = null;
        target.ll_date = null;
        target.tv_zuyue = null;
        target.ll_error_reason = null;
        target.tv_reason = null;
        target.iv_edit = null;
        target.ll_scan = null;
        target.iv_code = null;
        target.bt_qingtui = null;
        target.iv_delete = null;
        target.first_return = null;
        target.view_contract = null;

        // Clearing target last is what makes the check above reject a repeated unbind.
        this.target = null;
    }
}

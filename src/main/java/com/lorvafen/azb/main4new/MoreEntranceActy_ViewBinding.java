/*
 * Wires the MoreEntranceActy screen's views to its fields and click handlers, and later undoes
 * that wiring. The constructor looks up each id in the source view. It stores four views (back_iv,
 * center_tv, my_order, tv_search_house) in the target's fields. It gives thirteen views a
 * debouncing listener that forwards a click to a matching no-argument method on the target. Each
 * clickable view is also kept in a private field so unbind can detach its listener. After unbind
 * clears target, any further unbind call throws.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class MoreEntranceActy_ViewBinding<T extends MoreEntranceActy> implements Unbinder {
    /**
     * Activity whose fields and handlers are bound here; set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the my_order view so unbind can remove its listener; each view* field below plays the
     * same role for its own id.
     */
    private View viewMyOrder;

    private View viewTvSearchHouse;

    private View viewTvTenLookHouse;

    private View viewTvTenPhoneCall;

    private View viewTvTenReservation;

    private View viewHouseStatus;

    private View viewPublishManage;

    private View viewRentManage;

    private View viewMonthlyOrder;

    private View viewRenterPay;

    private View viewOrderDsh;

    private View viewNeedModify;

    private View viewEmpty;

    /**
     * Must run on the UI thread with source already holding every id used here; a missing id or a
     * view of the wrong class makes the lookup throw and stops the binding part way.
     */
    @UiThread
    public MoreEntranceActy_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused temporary for each clickable view in turn.
        View view;
        // Views that need only a field and no handler are found and cast in one step.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        // The description names both the field and the handler and is used in the error raised
        // when the id is absent.
        view = Utils.findRequiredView(source, R.id.my_order, "field 'my_order' and method 'onMyOrderClick'");
        // Cast separately because the same view is also needed as a plain View for the listener
        // and for viewMyOrder.
        target.my_order = Utils.castView(view, R.id.my_order, "field 'my_order'", TextView.class);
        viewMyOrder = view;
        // The debouncing listener suppresses clicks that follow each other in quick succession, so
        // a fast double tap reaches onMyOrderClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor parameter, not this.target.
                target.onMyOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_house, "field 'tv_search_house' and method 'searchHouse'");
        target.tv_search_house = Utils.castView(view, R.id.tv_search_house, "field 'tv_search_house'", TextView.class);
        viewTvSearchHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchHouse();
            }
        });
        // From here on each id is bound only for its click handler, so the view is not stored in
        // the target and its type is not checked.
        view = Utils.findRequiredView(source, R.id.tv_ten_look_house, "method 'onLookHouseClick'");
        viewTvTenLookHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLookHouseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ten_phone_call, "method 'onTenPhoneCallClick'");
        viewTvTenPhoneCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTenPhoneCallClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ten_reservation, "method 'onTenReservationCallClick'");
        viewTvTenReservation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTenReservationCallClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.house_status, "method 'onHouseStatusClick'");
        viewHouseStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHouseStatusClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_manage, "method 'onPublishManageClick'");
        viewPublishManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishManageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rent_manage, "method 'onRentManageClick'");
        viewRentManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRentManageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.monthly_order, "method 'onMonthlyOrderClick'");
        viewMonthlyOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthlyOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.renter_pay, "method 'onRenterPayClick'");
        viewRenterPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRenterPayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_dsh, "method 'onOrderDSHClick'");
        viewOrderDsh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderDSHClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.need_modify, "method 'onNeedModifyClick'");
        viewNeedModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNeedModifyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty, "method 'onEmptyHouseClick'");
        viewEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyHouseClick();
            }
        });
    }

    /**
     * Releases references so the activity's views can be collected once the screen is gone; an
     * override must call this method too, as the CallSuper annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the null check catch a second unbind, which throws instead of
        // passing silently.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the four fields set in the constructor are cleared; the handler-only views were
        // never stored in the target.
        target.back_iv = null;
        target.center_tv = null;
        target.my_order = null;
        target.tv_search_house = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds the anonymous listener and, through it, the target.
        viewMyOrder.setOnClickListener(null);
        viewMyOrder = null;
        viewTvSearchHouse.setOnClickListener(null);
        viewTvSearchHouse = null;
        viewTvTenLookHouse.setOnClickListener(null);
        viewTvTenLookHouse = null;
        viewTvTenPhoneCall.setOnClickListener(null);
        viewTvTenPhoneCall = null;
        viewTvTenReservation.setOnClickListener(null);
        viewTvTenReservation = null;
        viewHouseStatus.setOnClickListener(null);
        viewHouseStatus = null;
        viewPublishManage.setOnClickListener(null);
        viewPublishManage = null;
        viewRentManage.setOnClickListener(null);
        viewRentManage = null;
        viewMonthlyOrder.setOnClickListener(null);
        viewMonthlyOrder = null;
        viewRenterPay.setOnClickListener(null);
        viewRenterPay = null;
        viewOrderDsh.setOnClickListener(null);
        viewOrderDsh = null;
        viewNeedModify.setOnClickListener(null);
        viewNeedModify = null;
        viewEmpty.setOnClickListener(null);
        viewEmpty = null;

        // Cleared last; from now on unbind throws.
        this.target = null;
    }
}

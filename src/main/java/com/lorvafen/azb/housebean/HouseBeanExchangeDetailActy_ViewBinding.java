/*
 * Connects HouseBeanExchangeDetailActy's view fields to the views in its inflated layout, and
 * routes clicks. The constructor looks up each id with a type check and assigns the activity's
 * fields. It attaches debounced click listeners to submit and back_btn that call onSubmit and
 * onBack. unbind nulls those fields, detaches both listeners and drops the target, and it allows
 * only one call.
 */
package com.lorvafen.azb.housebean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseBeanExchangeDetailActy_ViewBinding<T extends HouseBeanExchangeDetailActy> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View viewSubmit;
    private View viewBackBtn;

    @UiThread
    public HouseBeanExchangeDetailActy_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.sort_des = Utils.findRequiredViewAsType(source, R.id.sort_des, "field 'sort_des'", TextView.class);
        target.left_num = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'left_num'", TextView.class);
        // submit serves as both a field and a click source, so it is found once and then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        viewSubmit = view;
        // The debouncing listener filters rapid repeat taps, so one tap does not open the confirm
        // dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        target.date_range = Utils.findRequiredViewAsType(source, R.id.date_range, "field 'date_range'", TextView.class);
        target.exchange_ruler = Utils.findRequiredViewAsType(source, R.id.exchange_ruler, "field 'exchange_ruler'", TextView.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.title_icon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'title_icon'", ImageView.class);
        target.left_ll = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'left_ll'", LinearLayout.class);
        target.current_range = Utils.findRequiredViewAsType(source, R.id.current_range, "field 'current_range'", LinearLayout.class);
        target.title_des = Utils.findRequiredViewAsType(source, R.id.title_des, "field 'title_des'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
        viewBackBtn = view;
        // back_btn has no field and is bound only for onBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second call fails here instead of touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.center_tv = null;
        target.sort_des = null;
        target.left_num = null;
        target.submit = null;
        target.date_range = null;
        target.exchange_ruler = null;
        target.radio_group = null;
        target.title_tv = null;
        target.title_icon = null;
        target.left_ll = null;
        target.current_range = null;
        target.title_des = null;

        // Detaching the listeners stops the views from holding a reference to the activity after
        // unbind.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;

        this.target = null;
    }
}

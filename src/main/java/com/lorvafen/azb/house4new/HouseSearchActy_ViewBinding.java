/*
 * Binds the search page's views into HouseSearchActy's fields by id, and routes clicks on the
 * house view to onSelectHouseClick through a debouncing listener. Lookups are required and fail at
 * bind time on a missing id or a wrong view type. The house view is kept so that unbind can remove
 * its click listener before dropping the activity reference.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseSearchActy_ViewBinding<T extends HouseSearchActy> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the listener set in the constructor.
     */
    private View houseView;

    @UiThread
    public HouseSearchActy_ViewBinding(final T target, View source) {
        this.target = target;

        target.complish = Utils.findRequiredViewAsType(source, R.id.complish, "field 'complish'", TextView.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.house, "field 'house' and method 'onSelectHouseClick'");
        target.house = Utils.castView(view, R.id.house, "field 'house'", TextView.class);
        houseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSelectHouseClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.complish = null;
        target.et_search_content = null;
        target.recyclerview = null;
        target.house = null;

        houseView.setOnClickListener(null);
        houseView = null;

        this.target = null;
    }
}

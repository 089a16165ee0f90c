/*
 * Binds the room form's views from the layout into HousePerfectRoomInfoActy's fields by id, and
 * releases them on unbind. Each lookup is required and fails at bind time if the id is missing or
 * the view has another type, so layout ids and field types must stay in step with the @BindView
 * declarations. No click listeners are set here; the activity attaches them in initView.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class HousePerfectRoomInfoActy_ViewBinding<T extends HousePerfectRoomInfoActy> implements Unbinder {
    protected T target;

    @UiThread
    public HousePerfectRoomInfoActy_ViewBinding(T target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.mianji = Utils.findRequiredViewAsType(source, R.id.mianji, "field 'mianji'", BlankTextView.class);
        target.rent_money = Utils.findRequiredViewAsType(source, R.id.rent_money, "field 'rent_money'", BlankTextView.class);
        target.yajin = Utils.findRequiredViewAsType(source, R.id.yajin, "field 'yajin'", BlankTextView.class);
        target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
        target.orientation = Utils.findRequiredViewAsType(source, R.id.orientation, "field 'orientation'", WheelSelectView.class);
        target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", SingleTextView.class);
        target.bottom_price = Utils.findRequiredViewAsType(source, R.id.bottom_price, "field 'bottom_price'", SingleTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back_iv = null;
        target.center_tv = null;
        target.mianji = null;
        target.rent_money = null;
        target.yajin = null;
        target.pay_type = null;
        target.save = null;
        target.orientation = null;
        target.room_name = null;
        target.bottom_price = null;

        // Dropping the activity reference after nulling its views keeps this binder from holding
        // the activity once unbound.
        this.target = null;
    }
}

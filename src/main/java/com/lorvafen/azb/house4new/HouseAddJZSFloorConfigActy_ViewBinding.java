/*
 * Attaches HouseAddJZSFloorConfigActy's seven view fields to views found by id in a layout, and
 * detaches them again. The constructor looks each view up and casts it to its field's type; unbind
 * nulls the same fields and then drops the target.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.SingleTextView;

public class HouseAddJZSFloorConfigActy_ViewBinding<T extends HouseAddJZSFloorConfigActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseAddJZSFloorConfigActy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.apartment_name = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartment_name'", TextView.class);
    target.add_floor = Utils.findRequiredViewAsType(source, R.id.add_floor, "field 'add_floor'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.pre_fix = Utils.findRequiredViewAsType(source, R.id.pre_fix, "field 'pre_fix'", SingleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once per binding; a second call throws because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.next = null;
    target.apartment_name = null;
    target.add_floor = null;
    target.recyclerview = null;
    target.pre_fix = null;

    this.target = null;
  }
}

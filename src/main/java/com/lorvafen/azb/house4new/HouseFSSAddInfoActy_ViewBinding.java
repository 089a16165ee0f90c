/*
 * Connects HouseFSSAddInfoActy's view fields to the views of its layout and later releases them.
 * The constructor looks up each id in source and casts it to the field's type, and unbind clears
 * the same eleven fields, so both lists must stay in step with the @BindView fields of the
 * activity.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.FloorTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class HouseFSSAddInfoActy_ViewBinding<T extends HouseFSSAddInfoActy> implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public HouseFSSAddInfoActy_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // naming the field in the message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.xiaoqu_name = Utils.findRequiredViewAsType(source, R.id.xiaoqu_name, "field 'xiaoqu_name'", TextView.class);
    target.building = Utils.findRequiredViewAsType(source, R.id.building, "field 'building'", SingleTextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", SingleTextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", SingleTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", WheelSelectView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", FloorTextView.class);
    target.mianji = Utils.findRequiredViewAsType(source, R.id.mianji, "field 'mianji'", BlankTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls every bound field so the activity no longer holds its views; @CallSuper requires any
    // override to run this too.
    T target = this.target;
    // target is cleared at the end of unbind, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.xiaoqu_name = null;
    target.building = null;
    target.unit = null;
    target.room = null;
    target.layout = null;
    target.floor = null;
    target.mianji = null;
    target.content = null;
    target.next = null;

    this.target = null;
  }
}

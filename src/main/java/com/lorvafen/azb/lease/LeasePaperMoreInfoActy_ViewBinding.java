/*
 * Butter Knife view binding for LeasePaperMoreInfoActy. The constructor looks up each required
 * view in source by id and assigns it to the matching field on the target, and it throws if a view
 * is missing or of the wrong type. unbind clears those fields.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeasePaperMoreInfoActy_ViewBinding<T extends LeasePaperMoreInfoActy> implements Unbinder {
  /**
   * Set from construction until unbind, and null afterwards.
   */
  protected T target;

  @UiThread
  public LeasePaperMoreInfoActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.edit_pic_tips = Utils.findRequiredViewAsType(source, R.id.edit_pic_tips, "field 'edit_pic_tips'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.other_items = Utils.findRequiredViewAsType(source, R.id.other_items, "field 'other_items'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.recyclerview = null;
    target.edit_pic_tips = null;
    target.save = null;
    target.other_items = null;

    this.target = null;
  }
}

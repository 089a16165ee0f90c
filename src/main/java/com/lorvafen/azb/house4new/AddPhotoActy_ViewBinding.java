/*
 * Connects the six views of the add-photo screen to AddPhotoActy's fields by view id, and clears
 * them again on unbind.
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

public class AddPhotoActy_ViewBinding<T extends AddPhotoActy> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through findRequiredViewAsType, which throws if the id is missing from source
   * or the view has another type. The error message names the field.
   */
  @UiThread
  public AddPhotoActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.edit_pic_tips = Utils.findRequiredViewAsType(source, R.id.edit_pic_tips, "field 'edit_pic_tips'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  /**
   * A second call throws because target is already null. Nulling the fields means the activity no
   * longer references the views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.right_tv = null;
    target.recyclerview = null;
    target.edit_pic_tips = null;
    target.save = null;

    this.target = null;
  }
}

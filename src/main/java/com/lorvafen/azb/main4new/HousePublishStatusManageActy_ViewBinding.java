/*
 * Fills the eight view fields of HousePublishStatusManageActy from source by id. Each view is
 * required and type-checked, and unbind clears the fields again. No click listeners are wired
 * here, because the activity sets them itself in initView.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HousePublishStatusManageActy_ViewBinding<T extends HousePublishStatusManageActy> implements Unbinder {
  protected T target;

  @UiThread
  public HousePublishStatusManageActy_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the fields; it is null once unbind has run.
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.nofull_ll = Utils.findRequiredViewAsType(source, R.id.nofull_ll, "field 'nofull_ll'", LinearLayout.class);
    target.nodisplay_ll = Utils.findRequiredViewAsType(source, R.id.nodisplay_ll, "field 'nodisplay_ll'", LinearLayout.class);
    target.display_ll = Utils.findRequiredViewAsType(source, R.id.display_ll, "field 'display_ll'", LinearLayout.class);
    target.nofull_tv = Utils.findRequiredViewAsType(source, R.id.nofull_tv, "field 'nofull_tv'", TextView.class);
    target.nodisplay_tv = Utils.findRequiredViewAsType(source, R.id.nodisplay_tv, "field 'nodisplay_tv'", TextView.class);
    target.display_tv = Utils.findRequiredViewAsType(source, R.id.display_tv, "field 'display_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws instead of nulling the
    // fields again.
    this.target = null;

    target.back_iv = null;
    target.center_tv = null;
    target.nofull_ll = null;
    target.nodisplay_ll = null;
    target.display_ll = null;
    target.nofull_tv = null;
    target.nodisplay_tv = null;
    target.display_tv = null;
  }
}

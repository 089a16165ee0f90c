/*
 * Looks up HouseFragmentNew's title bar views, two clickable layout views, tips image and search
 * bar views in its inflated view and stores them in the fragment's fields. unbind nulls every one
 * of them, so the fragment keeps no view references after its view is gone. Calls pair up: one
 * construction, then at most one unbind.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseFragmentNew_ViewBinding<T extends HouseFragmentNew> implements Unbinder {
  protected T target;

  @UiThread
  public HouseFragmentNew_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    // findRequiredView returns a plain View without a cast, matching jzs_layout and fss_layout
    // being typed only as View. It still throws when the id is missing.
    target.jzs_layout = Utils.findRequiredView(source, R.id.jzs_layout, "field 'jzs_layout'");
    target.fss_layout = Utils.findRequiredView(source, R.id.fss_layout, "field 'fss_layout'");
    target.house_tips = Utils.findRequiredViewAsType(source, R.id.house_tips, "field 'house_tips'", ImageView.class);
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.title_root = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'title_root'", RelativeLayout.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.complish = Utils.findRequiredViewAsType(source, R.id.complish, "field 'complish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The end of unbind sets target to null, so a second call fails here with an exception instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.jzs_layout = null;
    target.fss_layout = null;
    target.house_tips = null;
    target.right_iv = null;
    target.title_root = null;
    target.search_ll = null;
    target.search_et = null;
    target.complish = null;

    this.target = null;
  }
}

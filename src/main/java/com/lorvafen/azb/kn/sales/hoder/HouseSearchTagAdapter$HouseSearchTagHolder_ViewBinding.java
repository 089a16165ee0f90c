/*
 * Attaches the room index and room name views of a HouseSearchTagAdapter.HouseSearchTagHolder by
 * id and clears them again on unbind. unbind works once; a second call throws.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseSearchTagAdapter$HouseSearchTagHolder_ViewBinding<T extends HouseSearchTagAdapter.HouseSearchTagHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HouseSearchTagAdapter$HouseSearchTagHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the inflated layout lacks the id, naming the missing field.
    target.tv_room_index = Utils.findRequiredViewAsType(source, R.id.tv_room_index, "field 'tv_room_index'", TextView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulled target, so any repeat ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_room_index = null;
    target.tv_room_name = null;

    this.target = null;
  }
}

/*
 * Attaches the views of a message row to a MsgNoticeDataHolder.ViewHolder by id and detaches them
 * on unbind. The constructor fills four fields from source, and unbind nulls them and drops the
 * target, so unbind can run only once.
 */
package com.lorvafen.azb.kn.msg.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class MsgNoticeDataHolder$ViewHolder_ViewBinding<T extends MsgNoticeDataHolder.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsgNoticeDataHolder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if source lacks that id, so the row layout
    // must contain all four views.
    target.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
    target.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    target.view_read = Utils.findRequiredView(source, R.id.view_read, "field 'view_read'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this throw, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_msg_title = null;
    target.tv_msg_time = null;
    target.tv_msg_content = null;
    target.view_read = null;

    this.target = null;
  }
}

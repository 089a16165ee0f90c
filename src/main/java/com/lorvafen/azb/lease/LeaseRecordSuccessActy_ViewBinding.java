/*
 * Connects the views in LeaseRecordSuccessActy's layout to that activity's fields and click
 * methods, and removes those connections again in unbind. The constructor finds each view by id
 * under the source view and stores it on the target. For the five clickable views it also keeps a
 * private reference, so unbind can later remove their listeners. Call unbind at most once, after
 * construction; a second call throws.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

/**
 * Set only between construction and unbind; a null target means the bindings are already cleared.
 */
public class LeaseRecordSuccessActy_ViewBinding<T extends LeaseRecordSuccessActy> implements Unbinder {
  protected T target;

  /**
   * These five references exist only so unbind can detach listeners; alipay and wechat have no
   * field on the target, so these are their only references.
   */
  private View rightTvView;

  private View backIvView;

  private View msgView;

  private View alipayView;

  private View wechatView;

  /**
   * Each lookup fails if its id is missing from the layout, so the layout must contain all twelve
   * ids. Clicks go through DebouncingOnClickListener, which drops rapid repeated clicks, and each
   * one just calls the matching method on the target.
   */
  @UiThread
  public LeaseRecordSuccessActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onRightTv'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTv();
      }
    });
    target.house_info = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", TextView.class);
    target.renter_info = Utils.findRequiredViewAsType(source, R.id.renter_info, "field 'renter_info'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onBack'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.sign_status_iv = Utils.findRequiredViewAsType(source, R.id.sign_status_iv, "field 'sign_status_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.msg, "field 'msg' and method 'onMsg'");
    target.msg = Utils.castView(view, R.id.msg, "field 'msg'", TextView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsg();
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // Alipay and wechat are bound only for clicks, so the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.alipay, "method 'onAlipay'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.right_tv = null;
    target.house_info = null;
    target.renter_info = null;
    target.status = null;
    target.iv_code = null;
    target.back_iv = null;
    target.sign_status_iv = null;
    target.msg = null;
    target.tips = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the target.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    this.target = null;
  }
}

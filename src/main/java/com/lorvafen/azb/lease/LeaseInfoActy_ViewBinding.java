/*
 * Connects the lease detail screen's fields to views in its layout and routes clicks on eight
 * views to the screen's handler methods. The constructor looks up each view by id, casting it to
 * the expected widget type, and each click listener calls one method on the target. Views that
 * carry a listener are also kept in private fields so unbind can detach them later. unbind clears
 * every bound field and listener, then the target itself, and may succeed only once per binding.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.NoScrollViewPager;

/**
 * T lets the same binding serve the screen class or any subclass of it, with target typed as that
 * subclass.
 */
public class LeaseInfoActy_ViewBinding<T extends LeaseInfoActy> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the other private View fields below serve
   * the same purpose.
   */
  private View rightIvView;

  private View phoneView;

  private View tfTvView;

  private View zyTvView;

  private View zdTvView;

  private View zkTvView;

  private View htTvView;

  private View backView;

  /**
   * Must run on the UI thread with source as the inflated layout root. Each lookup throws if its
   * id is absent or the view has the wrong type, and the quoted description names the field or
   * method in that error.
   */
  @UiThread
  public LeaseInfoActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onRightIv'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    rightIvView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has processed
    // the first one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightIv();
      }
    });
    target.tf = Utils.findRequiredViewAsType(source, R.id.tf, "field 'tf'", LinearLayout.class);
    target.zy = Utils.findRequiredViewAsType(source, R.id.zy, "field 'zy'", LinearLayout.class);
    target.zd = Utils.findRequiredViewAsType(source, R.id.zd, "field 'zd'", LinearLayout.class);
    target.zk = Utils.findRequiredViewAsType(source, R.id.zk, "field 'zk'", LinearLayout.class);
    target.ht = Utils.findRequiredViewAsType(source, R.id.ht, "field 'ht'", LinearLayout.class);
    target.e_contract_iv = Utils.findRequiredViewAsType(source, R.id.e_contract_iv, "field 'e_contract_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onPhone'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", ImageView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhone();
      }
    });
    target.house_info = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", TextView.class);
    target.renter = Utils.findRequiredViewAsType(source, R.id.renter, "field 'renter'", TextView.class);
    target.sign_status_iv = Utils.findRequiredViewAsType(source, R.id.sign_status_iv, "field 'sign_status_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tf_tv, "field 'tf_tv' and method 'onLeaseCheckoutClick'");
    target.tf_tv = Utils.castView(view, R.id.tf_tv, "field 'tf_tv'", TextView.class);
    tfTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaseCheckoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zy_tv, "field 'zy_tv' and method 'onLeaseClick'");
    target.zy_tv = Utils.castView(view, R.id.zy_tv, "field 'zy_tv'", TextView.class);
    zyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zd_tv, "field 'zd_tv' and method 'onBillClick'");
    target.zd_tv = Utils.castView(view, R.id.zd_tv, "field 'zd_tv'", TextView.class);
    zdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zk_tv, "field 'zk_tv' and method 'onRenterClick'");
    target.zk_tv = Utils.castView(view, R.id.zk_tv, "field 'zk_tv'", TextView.class);
    zkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ht_tv, "field 'ht_tv' and method 'onContractClick'");
    target.ht_tv = Utils.castView(view, R.id.ht_tv, "field 'ht_tv'", TextView.class);
    htTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContractClick();
      }
    });
    target.tab_ll = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tab_ll'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    // The back view has no field on the target; it is looked up only to attach the onBack
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the screen object from referencing views of a layout that is
    // going away.
    target.center_tv = null;
    target.right_iv = null;
    target.tf = null;
    target.zy = null;
    target.zd = null;
    target.zk = null;
    target.ht = null;
    target.e_contract_iv = null;
    target.phone = null;
    target.house_info = null;
    target.renter = null;
    target.sign_status_iv = null;
    target.tf_tv = null;
    target.zy_tv = null;
    target.zd_tv = null;
    target.zk_tv = null;
    target.ht_tv = null;
    target.tab_ll = null;
    target.viewpager = null;

    // Listeners capture target, so removing them breaks the link from the views back to the
    // screen.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    tfTvView.setOnClickListener(null);
    tfTvView = null;
    zyTvView.setOnClickListener(null);
    zyTvView = null;
    zdTvView.setOnClickListener(null);
    zdTvView = null;
    zkTvView.setOnClickListener(null);
    zkTvView = null;
    htTvView.setOnClickListener(null);
    htTvView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last; it is also the flag the guard above checks.
    this.target = null;
  }
}

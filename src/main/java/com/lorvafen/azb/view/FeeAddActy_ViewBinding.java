/*
 * Wires the views of FeeAddActy's layout into its @BindView fields and clears them again. The
 * constructor looks up each id under the given source view and assigns the result to the matching
 * package-private field. unbind sets every one of those fields to null and drops the target. Each
 * @BindView field in FeeAddActy needs a matching line in both methods.
 */
package com.lorvafen.azb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class FeeAddActy_ViewBinding<T extends FeeAddActy> implements Unbinder {
  protected T target;

  @UiThread
  public FeeAddActy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and its message names the field.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.tenant_select = Utils.findRequiredViewAsType(source, R.id.tenant_select, "field 'tenant_select'", TenantSelectView.class);
    target.fee_type = Utils.findRequiredViewAsType(source, R.id.fee_type, "field 'fee_type'", FeeTypeSelectView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", SingleTextView.class);
    target.yf_date = Utils.findRequiredViewAsType(source, R.id.yf_date, "field 'yf_date'", DateSelectView.class);
    target.s_date = Utils.findRequiredViewAsType(source, R.id.s_date, "field 's_date'", DateSelectView.class);
    target.e_date = Utils.findRequiredViewAsType(source, R.id.e_date, "field 'e_date'", DateSelectView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.contianer = Utils.findRequiredViewAsType(source, R.id.contianer, "field 'contianer'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", MultiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.tenant_select = null;
    target.fee_type = null;
    target.money = null;
    target.yf_date = null;
    target.s_date = null;
    target.e_date = null;
    target.submit = null;
    target.contianer = null;
    target.remark = null;

    // Dropping the target releases the activity reference.
    this.target = null;
  }
}

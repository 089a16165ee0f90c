/*
 * Assigns the title_letter and bank_name views of a BankAdapter.BankHolder from a row layout;
 * unbind clears both fields and the target.
 */
package com.lorvafen.azb.kn.self.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class BankAdapter$BankHolder_ViewBinding<T extends BankAdapter.BankHolder> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required, so a layout missing either id fails at construction.
   */
  @UiThread
  public BankAdapter$BankHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title_letter = Utils.findRequiredViewAsType(source, R.id.title_letter, "field 'title_letter'", TextView.class);
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
  }

  /**
   * Throws IllegalStateException if called again after the bindings are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_letter = null;
    target.bank_name = null;

    this.target = null;
  }
}

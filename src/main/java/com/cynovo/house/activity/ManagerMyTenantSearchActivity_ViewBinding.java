/*
 * Assigns the search box, history list and clear button of ManagerMyTenantSearchActivity from a
 * root view by id. The constructor fails if any of these views is missing or of another type.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class ManagerMyTenantSearchActivity_ViewBinding<T extends ManagerMyTenantSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerMyTenantSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.bt_clear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'bt_clear'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_content = null;
    target.listView = null;
    target.bt_clear = null;

    this.target = null;
  }
}

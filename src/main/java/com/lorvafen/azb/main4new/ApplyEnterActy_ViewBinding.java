/*
 * Connects ApplyEnterActy's @BindView fields and @OnClick methods to the views under source. Each
 * view is looked up by id and cast to its field type, and the lookup fails when the view is
 * missing or of another type. The back, city and submit views get debouncing listeners that call
 * onBackClick, onCityClick and onSubmitClick. These three views are kept so that unbind can detach
 * their listeners after nulling the activity's fields. unbind may run only once.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class ApplyEnterActy_ViewBinding<T extends ApplyEnterActy> implements Unbinder {
  /**
   * The bound activity; unbind sets this to null and uses that null to detect a second call.
   */
  protected T target;

  private View viewBackIv;

  private View viewCity;

  private View viewSubmit;

  @UiThread
  public ApplyEnterActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_root = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'title_root'", RelativeLayout.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    // Fetched as a plain View because it serves both the field and the click listener; castView
    // then checks its type before assigning it.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onBackClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    viewBackIv = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset is posted back on the
    // main thread, so a rapid double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onCityClick'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClick();
      }
    });
    target.department_name = Utils.findRequiredViewAsType(source, R.id.department_name, "field 'department_name'", EditText.class);
    target.department_house_num = Utils.findRequiredViewAsType(source, R.id.department_house_num, "field 'department_house_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call fails here instead of dereferencing the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_root = null;
    target.center_tv = null;
    target.back_iv = null;
    target.name = null;
    target.phone = null;
    target.city = null;
    target.department_name = null;
    target.department_house_num = null;
    target.submit = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference the activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}

/*
 * Base for activities that build their own content view, bind annotated fields with ButterKnife
 * and register with ActivityColletor while alive.
 */
package com.cynovo.house.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynovo.house.utils.ActivityColletor;

public abstract class BaseActivity extends Activity {
  private Unbinder unbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Content is set before binding so ButterKnife can find views in it, and initData runs after
    // binding so subclasses can use bound fields.
    setContentView(initView());
    unbinder = ButterKnife.bind(this);
    ActivityColletor.addActivity(this);
    initData();
  }

  public abstract View initView();

  public abstract void initData() ;

  @Override
  public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();  //释放资源 Uninitializing
    ActivityColletor.removeActivity(this);
  }
}

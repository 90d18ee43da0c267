/*
 * Assigns DetailedActivity's tab layout and view pager fields from views under the source view,
 * and clears them in unbind. Each lookup fails if the view is missing or has the wrong type.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetro.xiangqilianmeng.R;

public class DetailedActivity_ViewBinding<T extends DetailedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailedActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.da_tablayout = Utils.findRequiredViewAsType(source, R.id.da_tablayout, "field 'da_tablayout'", TabLayout.class);
    target.da_viewpager = Utils.findRequiredViewAsType(source, R.id.da_viewpager, "field 'da_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.da_tablayout = null;
    target.da_viewpager = null;

    // Clearing target makes any later unbind call fail the check above with IllegalStateException.
    this.target = null;
  }
}

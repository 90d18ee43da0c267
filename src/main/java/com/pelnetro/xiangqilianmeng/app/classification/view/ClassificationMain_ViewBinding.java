/*
 * Links ClassificationMain's two bound fields to views under the source view and routes clicks on
 * cm_textview to topClick. The constructor does the lookups, which fail if a view is missing or
 * has the wrong type. unbind clears the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestGridview;

public class ClassificationMain_ViewBinding<T extends ClassificationMain> implements Unbinder {
  protected T target;

  private View topClickView;

  @UiThread
  public ClassificationMain_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cm_textview, "field 'cm_textview' and method 'topClick'");
    target.cm_textview = Utils.castView(view, R.id.cm_textview, "field 'cm_textview'", TextView.class);
    // Kept so unbind can remove the click listener from this exact view.
    topClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap does not open FindActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topClick();
      }
    });
    target.cf_gridview = Utils.findRequiredViewAsType(source, R.id.cf_gridview, "field 'cf_gridview'", TestGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cm_textview = null;
    target.cf_gridview = null;

    // The listener is removed before the reference is dropped so the view no longer holds the
    // fragment through it.
    topClickView.setOnClickListener(null);
    topClickView = null;

    this.target = null;
  }
}

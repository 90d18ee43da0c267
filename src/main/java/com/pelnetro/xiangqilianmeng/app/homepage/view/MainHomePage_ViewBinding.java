/*
 * Connects MainHomePage to its layout for ButterKnife. The constructor looks up three views in the
 * inflated source, stores them in the fragment's fields and routes clicks on the text view through
 * a DebouncingOnClickListener to TextClick. unbind reverses this by nulling the fields and
 * removing that listener, and it may run only once.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.base.MyGridView;

public class MainHomePage_ViewBinding<T extends MainHomePage> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131558563;

  @UiThread
  public MainHomePage_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or has the wrong type, and the
    // quoted field name appears in that error message.
    target.mhp_viewpager = Utils.findRequiredViewAsType(source, R.id.mhp_viewpager, "field 'mhp_viewpager'", ViewPager.class);
    target.mhp_gridview = Utils.findRequiredViewAsType(source, R.id.mhp_gridview, "field 'mhp_gridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.mhp_textview, "field 'mhp_textview' and method 'TextClick'");
    target.mhp_textview = Utils.castView(view, R.id.mhp_textview, "field 'mhp_textview'", TextView.class);
    view2131558563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mhp_viewpager = null;
    target.mhp_gridview = null;
    target.mhp_textview = null;

    view2131558563.setOnClickListener(null);
    view2131558563 = null;

    // Clearing target both releases the fragment and marks these bindings as cleared.
    this.target = null;
  }
}

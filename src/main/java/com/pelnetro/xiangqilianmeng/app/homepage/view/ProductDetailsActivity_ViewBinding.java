/*
 * Connects ProductDetailsActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up each view by id inside source, casts it to the field's type and
 * assigns it to the target, so the activity's fields are ready once it returns. The six clickable
 * views also get listeners that forward to imageSan or bottomItem, and each is kept in a field so
 * unbind can detach it later. unbind clears every field and listener and may be called only once.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestListView;

/**
 * Holds the target activity until unbind, so the bound views and listeners stay attached to it
 * only between construction and unbind.
 */
public class ProductDetailsActivity_ViewBinding<T extends ProductDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields keeps one clickable view so unbind can remove its listener without
   * another lookup.
   */
  private View view2131558593;

  private View view2131558596;

  private View view2131558599;

  private View view2131558603;

  private View view2131558606;

  private View view2131558609;

  /**
   * The Required lookups throw if the layout lacks a view or it has the wrong type, so a layout
   * change that drops one of these ids fails here at startup.
   */
  @UiThread
  public ProductDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pd_viewpager = Utils.findRequiredViewAsType(source, R.id.pd_viewpager, "field 'pd_viewpager'", ViewPager.class);
    target.pd_icon_imageview = Utils.findRequiredViewAsType(source, R.id.pd_icon_imageview, "field 'pd_icon_imageview'", ImageView.class);
    target.pd_jieshao = Utils.findRequiredViewAsType(source, R.id.pd_jieshao, "field 'pd_jieshao'", TextView.class);
    target.dp_money = Utils.findRequiredViewAsType(source, R.id.dp_money, "field 'dp_money'", TextView.class);
    target.pd_yuexiao = Utils.findRequiredViewAsType(source, R.id.pd_yuexiao, "field 'pd_yuexiao'", TextView.class);
    target.pd_address = Utils.findRequiredViewAsType(source, R.id.pd_address, "field 'pd_address'", TextView.class);
    target.dp_canshu = Utils.findRequiredViewAsType(source, R.id.dp_canshu, "field 'dp_canshu'", TextView.class);
    target.dp_shuliang = Utils.findRequiredViewAsType(source, R.id.dp_shuliang, "field 'dp_shuliang'", TextView.class);
    target.dp_dizhi = Utils.findRequiredViewAsType(source, R.id.dp_dizhi, "field 'dp_dizhi'", TextView.class);
    target.pd_listview = Utils.findRequiredViewAsType(source, R.id.pd_listview, "field 'pd_listview'", TestListView.class);
    target.pd_evaluate = Utils.findRequiredViewAsType(source, R.id.pd_evaluate, "field 'pd_evaluate'", TextView.class);
    View view;
    // The same view is both stored in img_one and given a click listener, so the lookup happens
    // once and the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.img_one, "field 'img_one' and method 'imageSan'");
    target.img_one = Utils.castView(view, R.id.img_one, "field 'img_one'", ImageView.class);
    view2131558593 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view on so imageSan can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageSan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_three, "field 'img_three' and method 'imageSan'");
    target.img_three = Utils.castView(view, R.id.img_three, "field 'img_three'", ImageView.class);
    view2131558596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageSan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_four, "field 'img_four' and method 'imageSan'");
    target.img_four = Utils.castView(view, R.id.img_four, "field 'img_four'", ImageView.class);
    view2131558599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageSan(p0);
      }
    });
    // The three bottom bar views all forward to bottomItem, which tells them apart by the id of
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.item_pd_shoucang, "field 'item_pd_shoucang' and method 'bottomItem'");
    target.item_pd_shoucang = Utils.castView(view, R.id.item_pd_shoucang, "field 'item_pd_shoucang'", RelativeLayout.class);
    view2131558603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_pd_dianpu, "field 'item_pd_dianpu' and method 'bottomItem'");
    target.item_pd_dianpu = Utils.castView(view, R.id.item_pd_dianpu, "field 'item_pd_dianpu'", RelativeLayout.class);
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_pd_buy, "field 'item_pd_buy' and method 'bottomItem'");
    target.item_pd_buy = Utils.castView(view, R.id.item_pd_buy, "field 'item_pd_buy'", RelativeLayout.class);
    view2131558609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomItem(p0);
      }
    });
    target.bottom_image_one = Utils.findRequiredViewAsType(source, R.id.bottom_image_one, "field 'bottom_image_one'", ImageView.class);
    target.bottom_text_one = Utils.findRequiredViewAsType(source, R.id.bottom_text_one, "field 'bottom_text_one'", TextView.class);
  }

  /**
   * Undoes the constructor: clears every bound field on the target, removes the six click
   * listeners and drops the target reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pd_viewpager = null;
    target.pd_icon_imageview = null;
    target.pd_jieshao = null;
    target.dp_money = null;
    target.pd_yuexiao = null;
    target.pd_address = null;
    target.dp_canshu = null;
    target.dp_shuliang = null;
    target.dp_dizhi = null;
    target.pd_listview = null;
    target.pd_evaluate = null;
    target.img_one = null;
    target.img_three = null;
    target.img_four = null;
    target.item_pd_shoucang = null;
    target.item_pd_dianpu = null;
    target.item_pd_buy = null;
    target.bottom_image_one = null;
    target.bottom_text_one = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131558593.setOnClickListener(null);
    view2131558593 = null;
    view2131558596.setOnClickListener(null);
    view2131558596 = null;
    view2131558599.setOnClickListener(null);
    view2131558599 = null;
    view2131558603.setOnClickListener(null);
    view2131558603 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558609.setOnClickListener(null);
    view2131558609 = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}

/*
 * Looks up the tab bar and the pager in the activity's root view by id, stores them in the
 * target's fields, and clears them again in unbind. The constructor runs on the UI thread before
 * the activity reads these fields. Unbind works once: it drops the target, so a second call
 * throws.
 */
package com.pelnetro.xiangqilianmeng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

/**
 * ButterKnife binder for MainActivity: the bottom tab bar and the page pager.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class. The
        // quoted field name appears in that error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ct_tablayout, "field 'tabLayout'", CommonTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewpager = null;

        this.target = null;
    }
}

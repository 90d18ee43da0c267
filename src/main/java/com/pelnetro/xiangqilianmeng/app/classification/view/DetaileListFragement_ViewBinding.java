/*
 * Finds the fragment's recycler view in its inflated view by id and stores it in the target's
 * field; unbind clears it. The constructor runs on the UI thread, and unbind can run only once,
 * because it drops the target and a later call throws.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetro.xiangqilianmeng.R;

/**
 * ButterKnife binder for DetaileListFragement: its recycler view.
 */
public class DetaileListFragement_ViewBinding<T extends DetaileListFragement> implements Unbinder {
    protected T target;

    @UiThread
    public DetaileListFragement_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView; the quoted name appears
        // in that error.
        target.dlf_recyclerview = Utils.findRequiredViewAsType(source, R.id.dlf_recyclerview, "field 'dlf_recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the field keeps the fragment from holding the view after unbind.
        target.dlf_recyclerview = null;

        this.target = null;
    }
}

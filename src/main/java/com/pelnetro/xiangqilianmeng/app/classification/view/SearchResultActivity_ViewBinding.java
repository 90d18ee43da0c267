/*
 * Finds the activity's result list in its root view by id and stores it in the target's field;
 * unbind clears it. The constructor runs on the UI thread, and unbind can run only once, because
 * it drops the target and a second call throws.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetro.xiangqilianmeng.R;

/**
 * ButterKnife binder for SearchResultActivity: its result list.
 */
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a ListView; the quoted name appears in
        // that message.
        target.search_result_listview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'search_result_listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the field keeps the activity from holding the view after unbind.
        target.search_result_listview = null;

        this.target = null;
    }
}

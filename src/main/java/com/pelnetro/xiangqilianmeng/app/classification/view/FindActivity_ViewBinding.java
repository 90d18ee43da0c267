/*
 * Links FindActivity's annotated fields to views in the inflated layout and sends clicks on the
 * back, search and clear-history views to topClick. The constructor fills every field from source,
 * and unbind later nulls them and detaches the listeners. Unbind works once; a second call throws.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestListView;

import me.gujun.android.taggroup.TagGroup;

/**
 * T lets a subclass of FindActivity use the same binding.
 */
public class FindActivity_ViewBinding<T extends FindActivity> implements Unbinder {
    protected T target;

    /**
     * These three view fields are kept only so that unbind can remove their click listeners.
     */
    private View view2131558523;

    private View view2131558525;

    private View view2131558532;

    @UiThread
    public FindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type.
        target.editText = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'editText'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.auto_list, "field 'mListView'", ListView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.aaa, "field 'scrollView'", ScrollView.class);
        target.find_gridview = Utils.findRequiredViewAsType(source, R.id.find_gridview, "field 'find_gridview'", TagGroup.class);
        // The clickable views are first fetched as plain Views so that one reference can be cast
        // into the field and also get a listener.
        view = Utils.findRequiredView(source, R.id.find_fanhui, "field 'find_fanhui' and method 'topClick'");
        target.find_fanhui = Utils.castView(view, R.id.find_fanhui, "field 'find_fanhui'", ImageView.class);
        view2131558523 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling topClick; the
        // search button also gets FastDoubleClickUtil's check inside topClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_btn, "field 'find_btn' and method 'topClick'");
        target.find_btn = Utils.castView(view, R.id.find_btn, "field 'find_btn'", Button.class);
        view2131558525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topClick(p0);
            }
        });
        target.find_listview = Utils.findRequiredViewAsType(source, R.id.find_listview, "field 'find_listview'", TestListView.class);
        view = Utils.findRequiredView(source, R.id.find_qingchulishi, "field 'find_qingchulishi' and method 'topClick'");
        target.find_qingchulishi = Utils.castView(view, R.id.find_qingchulishi, "field 'find_qingchulishi'", Button.class);
        view2131558532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topClick(p0);
            }
        });
        target.find_lishi_text = Utils.findRequiredViewAsType(source, R.id.find_lishi_text, "field 'find_lishi_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity release its views after unbinding.
        target.editText = null;
        target.mListView = null;
        target.scrollView = null;
        target.find_gridview = null;
        target.find_fanhui = null;
        target.find_btn = null;
        target.find_listview = null;
        target.find_qingchulishi = null;
        target.find_lishi_text = null;

        // Listeners are removed through the saved views because the activity's own fields were
        // just cleared.
        view2131558523.setOnClickListener(null);
        view2131558523 = null;
        view2131558525.setOnClickListener(null);
        view2131558525 = null;
        view2131558532.setOnClickListener(null);
        view2131558532 = null;

        // target is cleared last; this is what the null check above detects.
        this.target = null;
    }
}

package com.pelnetro.xiangqilianmeng.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items; subclasses only build the row views.
 */
public abstract class BaseAdaterTest extends BaseAdapter {
    protected List<Object> data;
    protected Context context;

    public BaseAdaterTest(List<Object> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

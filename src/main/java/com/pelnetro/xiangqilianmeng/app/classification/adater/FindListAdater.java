/*
 * Shows a list of suggestion strings, one text row each. The adapter holds the caller's list
 * itself rather than a copy. refreshData replaces that list and tells the attached view to redraw,
 * and getCount, getItem and getView all read the current list.
 */
package com.pelnetro.xiangqilianmeng.app.classification.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;

import java.util.List;

/**
 * Suggestion rows under the search box. refreshData swaps in a new list and redraws.
 */
public class FindListAdater extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size() on it directly.
     */
    private List<String> datalist;

    public FindListAdater(Context context, List<String> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    /**
     * Swaps only the reference. notifyDataSetChanged then makes the list view ask getCount and
     * getView again. Without it the view would keep drawing the old rows.
     */
    public void refreshData(List<String> datalist) {
        this.datalist = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public String getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a reused row just gets its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_list, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_fl_text);
        textView.setText(datalist.get(position));
        return convertView;
    }
}

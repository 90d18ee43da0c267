/*
 * Supplies a fixed eight-cell grid. Each cell's label comes from ShowPageTitleUtils by category
 * number, and the data source is the same in getItem and getView. A view passed in for recycling
 * is reused and only relabelled.
 */
package com.pelnetro.xiangqilianmeng.app.classification.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.utils.ShowPageTitleUtils;

/**
 * The 8 category cells of the categories page. Cell i shows the name of category i + 1.
 */
public class ClassificationGridAdater extends BaseAdapter {
    /**
     * Fixed cell count, independent of any data. Positions run from 0 to 7.
     */
    private static final int COUNT = 8;
    private Context context;

    public ClassificationGridAdater(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Category numbers start at 1 while positions start at 0. For example, position 0 asks
        // showTitle(1) and position 7 asks showTitle(8).
        return ShowPageTitleUtils.showTitle(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled cell to offer; otherwise it reuses the cell
        // and overwrites its text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classification_grid, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_cg_text);
        textView.setText(ShowPageTitleUtils.showTitle(position + 1));
        return convertView;
    }
}

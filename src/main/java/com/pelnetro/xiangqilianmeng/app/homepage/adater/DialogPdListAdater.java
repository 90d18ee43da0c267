/*
 * Lists the parameter choices of one goods item, with the text of each option and its price, taken
 * from SingleGoodsModel's Param entries. Rows are recycled through a ViewHolder kept in the row's
 * tag, so text views are looked up once per inflated row. The list is held by reference, so the
 * caller's changes show on the next redraw.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.homepage.model.SingleGoodsModel;

import java.util.List;

/**
 * Rows of the param dialog of the product page: the param text and its price.
 */
public class DialogPdListAdater extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size() on it.
     */
    private List<SingleGoodsModel.Contents.Param> datalist;

    public DialogPdListAdater(Context context, List<SingleGoodsModel.Contents.Param> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row caches its two text views in a ViewHolder set as its tag. A recycled row
        // gets them back through getTag instead of calling findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_pd, null);
            viewHolder.contents = (TextView) convertView.findViewById(R.id.item_dpd_contents);
            viewHolder.price = (TextView) convertView.findViewById(R.id.item_dpd_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are rebound on every call, so a recycled row always shows the data of its current
        // position.
        viewHolder.contents.setText(datalist.get(position).getContents());
        // Concatenation uses the price's default string form; how it reads depends on the type
        // getPrice returns.
        viewHolder.price.setText("￥" + datalist.get(position).getPrice());
        return convertView;
    }

    private static class ViewHolder {
        TextView contents;
        TextView price;
    }
}

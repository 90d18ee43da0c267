/*
 * Fills grid cells with one goods item each, showing its picture through Glide and its price as
 * text. Inflated cells are reused: the ViewHolder kept in each cell's tag saves the two child
 * views, so later calls only rebind data. The adapter reads the caller's list directly, so that
 * list's contents decide what getCount and getView return.
 */
package com.pelnetro.xiangqilianmeng.app.classification.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.classification.model.GoodsClassifyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @className：DetaileGridviewAdapter
 */

public class DetaileGridviewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list set here is replaced by the constructor argument, and the adapter keeps that
     * reference rather than a copy.
     */
    private List<GoodsClassifyModel.Contents.Goods> itemModelList = new ArrayList<>();

    public DetaileGridviewAdapter(List<GoodsClassifyModel.Contents.Goods> itemModelList, Context context) {
        this.itemModelList = itemModelList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return itemModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detailed_girdview, null);
            viewHolder.imageView = convertView.findViewById(R.id.dr_item_imageview);
            viewHolder.textView = convertView.findViewById(R.id.dr_item_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (itemModelList.size() != 0) {
            // The placeholder drawable shows until the picture loads; centerCrop fills the cell
            // and may cut off the image edges.
            Glide.with(context).load(itemModelList.get(position).getPicUrl()).centerCrop().placeholder(R.drawable.test1).crossFade().into(viewHolder.imageView);
            // Appending an empty string makes this a String, so setText shows the value instead of
            // treating a numeric price as a resource id.
            viewHolder.textView.setText(itemModelList.get(position).getPrice() + "");
        }

        return convertView;
    }

    /**
     * Kept in the cell's tag so that a reused cell needs no findViewById calls.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}

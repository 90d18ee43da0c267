/*
 * Fills the home page grid from IndexGoodsModel entries, each showing a goods picture and its
 * shop's nickname. Cells are recycled through a ViewHolder kept in the tag. Glide loads each
 * picture asynchronously into the cached ImageView. The list is held by reference, not copied.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.homepage.model.IndexGoodsModel;

import java.util.List;

/**
 * Home page grid: each cell shows a goods picture and its shop's nickname (a tap opens the shop).
 */
public class mhpGridViewAdater extends BaseAdapter {
    /**
     * Read on every getCount and getView call, so it must not be null.
     */
    private List<IndexGoodsModel.OtherGoods> datalist;
    private Context context;

    public mhpGridViewAdater(List<IndexGoodsModel.OtherGoods> datalist, Context context) {
        this.datalist = datalist;
        this.context = context;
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
        // A newly inflated cell caches its image and text views in a ViewHolder set as its tag. A
        // recycled cell gets them back from getTag and skips the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mhp_gridview, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.mhp_item_imageview);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.mhp_item_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide fetches the URL off the main thread and shows the placeholder until the picture is
        // ready, then fades it in. Loading into a recycled ImageView replaces the request the cell
        // made for its previous position.
        Glide.with(context)
                .load(datalist.get(position).getPicUrl())
                .centerCrop()
                .placeholder(R.drawable.test1)
                .crossFade()
                .into(viewHolder.imageView);
        // Only the nickname is shown; the userName of the same entry is not used by this adapter.
        viewHolder.textView.setText(datalist.get(position).getUserNickName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}

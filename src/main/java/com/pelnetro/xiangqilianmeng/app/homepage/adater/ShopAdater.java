/*
 * Supplies goods cells for a grid-style widget through BaseAdapter, each showing an image, a name
 * and a price. The adapter reads the list the caller passed in the constructor. getView inflates a
 * cell only when no view is free to reuse, keeps the looked-up child views in a ViewHolder tag,
 * and rebinds them from the item at the position on every call.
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
import com.pelnetro.xiangqilianmeng.app.homepage.model.ShopGoodsListModel;

import java.util.ArrayList;
import java.util.List;

public class ShopAdater extends BaseAdapter {
    private List<ShopGoodsListModel.Contents> itemModelList = new ArrayList<>();
    private Context context;

    public ShopAdater(List<ShopGoodsListModel.Contents> itemModelList, Context context) {
        // Keeps the caller's list by reference, so the field initializer's empty ArrayList is
        // dropped as soon as an instance is built.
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
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the cell's root layout parameters are not
            // resolved against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_gridview, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_shop_imageview);
            viewHolder.textTitle = (TextView) convertView.findViewById(R.id.item_shop_title);
            viewHolder.textMoney = (TextView) convertView.findViewById(R.id.item_shop_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (itemModelList.size() != 0) {
            // dontAnimate shows the loaded picture at once over the test1 placeholder with no
            // transition, which keeps recycled cells from flashing.
            Glide.with(context).load(itemModelList.get(position).getPicUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.test1)
                    .into(viewHolder.imageView);
            viewHolder.textTitle.setText(itemModelList.get(position).getGoodsName());
            // Joining the price with an empty string turns it into text. If getPrice returns an
            // int, passing it directly would pick the setText overload that takes a string
            // resource id.
            viewHolder.textMoney.setText(itemModelList.get(position).getPrice() + "");
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView textTitle;
        TextView textMoney;
    }
}

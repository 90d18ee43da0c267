/*
 * Feeds comment rows for a product into a ListView-style widget through BaseAdapter. The adapter
 * keeps a reference to the caller's list rather than a copy. getView inflates a row once, caches
 * its child views in a ViewHolder stored as the row's tag, and fills those views from the comment
 * at the requested position on every call. The avatar is loaded through Glide with a circular
 * transform.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.adater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.homepage.model.GoodsCommentsModel;
import com.pelnetro.xiangqilianmeng.app.homepage.view.GlideCircleImage;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsAdater extends BaseAdapter {

    /**
     * The initializer's empty list is replaced in the constructor, so the adapter reads whatever
     * list the caller passed; changes the caller makes to it show up after the widget refreshes.
     */
    private List<GoodsCommentsModel.Contents> pdItemModel = new ArrayList<>();
    private Context context;

    public ProductDetailsAdater(List<GoodsCommentsModel.Contents> itemModelList, Context context) {
        this.pdItemModel = itemModelList;
        this.context = context;
        // Logs the row count under the tag "bbv" when the adapter is built.
        Log.v("bbv", pdItemModel.size() + "");
    }

    @Override
    public int getCount() {
        return pdItemModel.size();
    }

    @Override
    public Object getItem(int position) {
        return pdItemModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so an id means nothing after the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no row is free to reuse. The layout is inflated once and its
        // views are looked up once, then kept in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout parameters from the item's root element are
            // not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pd_listview, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_pd_imageview);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_pd_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_pd_time);
            viewHolder.neirong = (TextView) convertView.findViewById(R.id.item_pd_neirong);
            viewHolder.leibie = (TextView) convertView.findViewById(R.id.item_pd_leixing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (pdItemModel.size() != 0) {
            // The circular transform and dontAnimate apply to every avatar; test1 shows until the
            // image loads and when the head-picture URL fails.
            Glide.with(context)
                    .load(pdItemModel.get(position).getHeadPic())
                    .transform(new GlideCircleImage(context))
                    .dontAnimate()
                    .placeholder(R.drawable.test1)
                    .into(viewHolder.imageView);
            viewHolder.name.setText(pdItemModel.get(position).getUserNickName());
            viewHolder.time.setText(pdItemModel.get(position).getDateTime());
            viewHolder.neirong.setText(pdItemModel.get(position).getContent());
            // The goods parameter is shown after a fixed label prefix rather than on its own.
            viewHolder.leibie.setText("类别：" + pdItemModel.get(position).getGoodsParameter());
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView time;
        TextView neirong;
        TextView leibie;
    }
}

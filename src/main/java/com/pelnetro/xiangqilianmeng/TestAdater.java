/*
 * Grid adapter that copies its data into a typed list of GriadViewItemModel items. For each cell
 * it loads the item's image with Glide and shows the item's title in the item_mhp_gridview layout,
 * reusing cells through a ViewHolder kept in the view's tag.
 */
package com.pelnetro.xiangqilianmeng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.app.homepage.model.GriadViewItemModel;
import com.pelnetro.xiangqilianmeng.base.BaseAdaterTest;

import java.util.ArrayList;
import java.util.List;

public class TestAdater extends BaseAdaterTest {
    private List<GriadViewItemModel> list = new ArrayList<>();


    public TestAdater(List<Object> data, Context context) {
        super(data, context);

        // Every element is cast, so any element that is not a GriadViewItemModel makes the
        // constructor throw ClassCastException; list ends up in the same order and with the same
        // size as data had at construction.
        for (int i=0;i<data.size();i++) {
            GriadViewItemModel g = (GriadViewItemModel)data.get(i);
            list.add(g);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mhp_gridview,null);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.mhp_item_imageview);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.mhp_item_textview);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A cell is filled only when data is non-empty and holds a GriadViewItemModel at this
        // position; otherwise the view is returned as inflated or as last bound.
        if (data.size()!=0 && data.get(position) instanceof GriadViewItemModel){
            Glide.with(context)
                    .load(list.get(position).getImageUrl())
                    .centerCrop()
                    .placeholder(R.drawable.test1)
                    .crossFade()
                    .into(viewHolder.imageView);

            viewHolder.textView.setText(list.get(position).getTitle());
        }

        return convertView;
    }

    private static class ViewHolder{
        ImageView imageView;
        TextView textView;
    }
}

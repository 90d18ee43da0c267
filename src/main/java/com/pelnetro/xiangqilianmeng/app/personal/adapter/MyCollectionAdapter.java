/*
 * Backs a list of collected goods, one MyCollectionBean per row, taken from the list given to the
 * constructor. getView inflates item_my_collection only when no recycled view is passed, and keeps
 * the four child views in a ViewHolder stored in the view's tag. It then fills in the goods
 * picture, name, collection time and price from the bean at that position.
 */
package com.pelnetro.xiangqilianmeng.app.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyCollectionBean;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, and getCount and getView read it live.
     */
    private List<MyCollectionBean> mBeanList;
    private Context mContext;
    private LayoutInflater mInflater;

    public MyCollectionAdapter(List<MyCollectionBean> beanList, Context context) {
        this.mBeanList = beanList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {

        return mBeanList.size();
    }


    @Override
    public Object getItem(int position) {

        return mBeanList.get(position);
    }


    @Override
    public long getItemId(int position) {

        // The row index doubles as the id, so ids move when the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a brand-new row is inflated and searched; a recycled row gets its holder back from
        // the tag, and all four fields are then overwritten.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_collection, null);
            viewHolder.iv_goods_avatar = (ImageView) convertView.findViewById(R.id.iv_goods_avatar);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_collection_time = (TextView) convertView.findViewById(R.id.tv_collection_time);
            viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyCollectionBean bean = mBeanList.get(position);

        // The picture is loaded for every row with no fallback branch, so whatever getPicUrl
        // returns goes straight to Glide.
        Glide.with(mContext)
                .load(bean.getPicUrl())
                .into(viewHolder.iv_goods_avatar);

        viewHolder.tv_goods_name.setText(bean.getGoodsName());
        viewHolder.tv_collection_time.setText(bean.getDateTime());


        // The price is shown exactly as the bean supplies it; no currency sign or decimal
        // formatting is applied here.
        viewHolder.tv_goods_price.setText(bean.getPrice());

        return convertView;
    }

    /**
     * Caches the four child views of one row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public ImageView iv_goods_avatar;
        public TextView tv_goods_name;
        public TextView tv_collection_time;
        public TextView tv_goods_price;
    }

}

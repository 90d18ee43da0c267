/*
 * List adapter for the forum's post list: each BBSModel becomes an item_bbs_home row with title,
 * content, date and comment count. Rows are reused through a ViewHolder stored in the view's tag.
 * The list passed to the constructor is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSModel;

import java.util.List;

/**
 * 论坛 下面的论坛的列表适配器
 */
public class BBSHomeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BBSModel> mList;

    public BBSHomeAdapter(Context context, List<BBSModel> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);// 初始化布局填充器
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A null convertView means no row is free for reuse, so a new row is inflated and its four
        // TextViews are looked up once and cached in the holder.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_bbs_home, null);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.tv_bbs_title);
            mViewHolder.content = (TextView) convertView.findViewById(R.id.tv_bbs_content);
            mViewHolder.date = (TextView) convertView.findViewById(R.id.tv_bbs_date);
            mViewHolder.comment_count = (TextView) convertView.findViewById(R.id.tv_bbs_comment_count);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Every text field is rewritten on each call, which keeps a recycled row from showing a
        // previous post's values.
        BBSModel bbs = mList.get(position);
        mViewHolder.title.setText(bbs.getTitle());
        mViewHolder.content.setText(bbs.getContent());
        mViewHolder.date.setText(bbs.getDateTime());
        mViewHolder.comment_count.setText(bbs.getCommentNumber());
        return convertView;
    }

    private class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView date;
        public TextView comment_count;
    }
}

package com.pelnetro.xiangqilianmeng.app.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.personal.model.MessageModel;

import java.util.List;

/**
 * 我的消息: one row per message, its title and time.
 */
public class MyMessageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MessageModel> list;

    /**
     * Keeps the caller's list itself, so rows added to it appear after notifyDataSetChanged().
     */
    public MyMessageAdapter(Context context, List<MessageModel> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_message, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.item_mm_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.item_mm_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageModel bean = list.get(position);
        viewHolder.tv_title.setText(bean.getTitle());
        viewHolder.tv_time.setText(bean.getTime());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
    }
}

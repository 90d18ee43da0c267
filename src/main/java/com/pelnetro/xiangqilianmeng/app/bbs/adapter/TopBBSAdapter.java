/*
 * List adapter for pinned posts: each BBSModel becomes an item_top_bbs row with its title and at
 * most one badge icon chosen from the post's flags. Rows are reused through a holder kept in the
 * view's tag.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSModel;

import java.util.List;

/**
 * 置顶帖子列表的适配器
 */
public class TopBBSAdapter extends BaseAdapter {

    private Context mContext;
    private List<BBSModel> mList;
    private LayoutInflater mInflater;


    public TopBBSAdapter(Context context, List<BBSModel> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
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

        TopBBSViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TopBBSViewHolder();
            convertView = mInflater.inflate(R.layout.item_top_bbs, null);
            viewHolder.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
            viewHolder.tv_bbs_title = (TextView) convertView.findViewById(R.id.tv_bbs_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopBBSViewHolder) convertView.getTag();
        }
        BBSModel bean = mList.get(position);
        viewHolder.tv_bbs_title.setText(bean.getTitle());
        // 复用的item可能之前被隐藏了标记
        viewHolder.iv_mark.setVisibility(View.VISIBLE);
        // Flags are checked in a fixed order and the first one equal to "1" wins: official, then
        // politics, then special. For example, a post with official "0", politics "1" and special
        // "1" gets the zhen badge, and with all three "0" the badge is hidden. Each getter that is
        // reached must return non-null, since equals is called on its result.
        if (bean.getOfficial().equals("1")) {
            viewHolder.iv_mark.setImageResource(R.drawable.guan);
        } else if (bean.getPolitics().equals("1")) {
            viewHolder.iv_mark.setImageResource(R.drawable.zhen);
        } else if (bean.getSpecial().equals("1")) {
            viewHolder.iv_mark.setImageResource(R.drawable.jing);
        } else {
            // GONE rather than INVISIBLE, so the mark takes no space in the row.
            viewHolder.iv_mark.setVisibility(View.GONE);
        }

        return convertView;
    }

    class TopBBSViewHolder {
        public ImageView iv_mark;
        public TextView tv_bbs_title;
    }
}

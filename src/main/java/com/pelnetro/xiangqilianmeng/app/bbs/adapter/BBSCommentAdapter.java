/*
 * List adapter that turns BBSCommentModel items into item_bbs_comment rows showing avatar,
 * nickname, time and content. The list comes from the two-argument constructor or from setList.
 * getView reuses rows through a holder stored in the view's tag and loads avatars with Glide.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSCommentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 论坛回复列表的适配器
 */
public class BBSCommentAdapter extends BaseAdapter {

	private List<BBSCommentModel> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public BBSCommentAdapter(Context context, List<BBSCommentModel> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * Leaves mList null, so setList must be called before the adapter is attached or queried,
	 * because getCount and getView read mList directly.
	 */
	public BBSCommentAdapter( Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

	}
 	/**
 	 * Only swaps the reference; for a list already on screen, the caller still has to call
 	 * notifyDataSetChanged before it redraws.
 	 */
 	public void setList(List<BBSCommentModel> list){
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
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			convertView = mInflater.inflate(R.layout.item_bbs_comment, null);
			viewHolder.iv_user_avatar = (CircleImageView) convertView.findViewById(R.id.iv_user_avatar);
			viewHolder.tv_user_nickname = (TextView) convertView.findViewById(R.id.tv_user_nickname);
			viewHolder.tv_bbs_comment_time = (TextView) convertView.findViewById(R.id.tv_bbs_comment_time);
			viewHolder.tv_bbs_comment_content = (TextView) convertView.findViewById(R.id.tv_bbs_comment_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		BBSCommentModel comment = mList.get(position);
		// All four fields are set on every call, so a recycled row does not keep the previous
		// comment's avatar or text.
		Glide.with(mContext).load(comment.getHeadPic()).into(viewHolder.iv_user_avatar);
		viewHolder.tv_user_nickname.setText(comment.getUserNickName());
		viewHolder.tv_bbs_comment_time.setText(comment.getDateTime());
		viewHolder.tv_bbs_comment_content.setText(comment.getContent());

		return convertView;
	}

	class CommentViewHolder {
		CircleImageView iv_user_avatar;
		TextView tv_user_nickname;
		TextView tv_bbs_comment_time;
		TextView tv_bbs_comment_content;
	}

}

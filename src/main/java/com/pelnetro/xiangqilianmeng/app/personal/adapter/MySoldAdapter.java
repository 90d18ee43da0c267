/*
 * Backs a list of sold orders, one MySoldBean per row, taken from the constructor's list. getView
 * inflates item_my_sold only when no recycled view is passed, and keeps the child views in a
 * ViewHolder held in the view's tag. It then binds the user avatar and nickname, the goods
 * picture, name, spec and price, and the quantity, total and shipping lines. Unlike the
 * bought-items row, this row has no click handling.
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
import com.pelnetro.xiangqilianmeng.app.personal.model.MySoldBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我卖出的
 */
public class MySoldAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, and getCount re-reads its size on each call.
     */
    private List<MySoldBean> list;
    private Context mContext;

    public MySoldAdapter(Context context, List<MySoldBean> list) {
        this.list = list;
        mContext = context;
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

        // Using the index as the id means it shifts when rows ahead of it are added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Either branch ends with a usable holder; a recycled view keeps its old contents until
        // the setters below overwrite them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root element's layout_ attributes are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_my_sold, null);

            viewHolder.iv_user_avatar = (CircleImageView) convertView.findViewById(R.id.iv_user_avatar);
            viewHolder.tv_user_nickname = (TextView) convertView.findViewById(R.id.tv_user_nickname);
            viewHolder.iv_goods_avatar = (ImageView) convertView.findViewById(R.id.iv_goods_avatar);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_parameter = (TextView) convertView.findViewById(R.id.tv_goods_parameter);
            viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);

            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_total_count = (TextView) convertView.findViewById(R.id.tv_total_count);
            viewHolder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.tv_carriage = (TextView) convertView.findViewById(R.id.tv_carriage);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MySoldBean bean = list.get(position);


        // "#0.00" keeps exactly two decimals with no grouping, so 8 prints "8.00" and 1234.5
        // prints "1234.50".
        DecimalFormat df = new DecimalFormat("#0.00");


        // The avatar is loaded unconditionally, unlike the goods picture below.
        Glide.with(mContext).load(bean.getHeadPic()).into(viewHolder.iv_user_avatar);
        viewHolder.tv_user_nickname.setText(bean.getUserNickName());

        // getPicUrl() must not be null here. An empty string skips the load and puts back the
        // layout's placeholder, so a recycled row drops the picture of the item it showed before.
        if (!bean.getPicUrl().equals("")) {
            Glide.with(mContext)
                    .load(bean.getPicUrl())
                    .into(viewHolder.iv_goods_avatar);
        } else {
            Glide.clear(viewHolder.iv_goods_avatar);
            viewHolder.iv_goods_avatar.setImageResource(R.drawable.test1);
        }
        viewHolder.tv_goods_name.setText(bean.getGoodsName());

        viewHolder.tv_goods_price.setText("￥" + df.format(bean.getGoodsPrice()));
        viewHolder.tv_goods_parameter.setText(bean.getGoodsParameter());

        // A count of 2 gives "x2" and "共计2件商品"; both lines come from the same getBuyCount value.
        viewHolder.tv_count.setText("x" + bean.getBuyCount());
        viewHolder.tv_total_count.setText("共计" + bean.getBuyCount() + "件商品");
        // The total price is shown as the bean holds it, not derived here from unit price and
        // count.
        viewHolder.tv_total_price.setText("合计：￥" + df.format(bean.getTotalPrices()));
        viewHolder.tv_carriage.setText("(含运费￥" + df.format(bean.getExpressFee()) + ")");


        return convertView;
    }

    /**
     * Child views of one row, found once at inflation and reused through the view's tag.
     */
    class ViewHolder {
        public CircleImageView iv_user_avatar;
        public TextView tv_user_nickname;

        public ImageView iv_goods_avatar;
        public TextView tv_goods_name;
        public TextView tv_goods_parameter;
        public TextView tv_goods_price;

        public TextView tv_count;
        public TextView tv_total_count;
        public TextView tv_total_price;
        public TextView tv_carriage;
    }

}

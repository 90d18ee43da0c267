/*
 * Feeds an adapter-backed list with rows of bought orders, one MyBoughtBean per row, taken from
 * the list handed to the constructor. getCount, getItem and getItemId read that list by index.
 * getView inflates item_my_bought only when no recycled view is passed, and caches the child views
 * in a ViewHolder. It then binds the user avatar and nickname, the goods picture, name, spec and
 * price, the quantity and total lines, and a contact-seller click handler.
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
import com.pelnetro.xiangqilianmeng.app.personal.model.MyBoughtBean;
import com.pelnetro.xiangqilianmeng.utils.TestDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我买到的
 */
public class MyBoughtAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference rather than copied, so adding to or removing from it
     * changes what getCount returns on its next call.
     */
    private List<MyBoughtBean> list;
    private Context mContext;


    public MyBoughtAdapter(Context context, List<MyBoughtBean> list) {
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

        // The id is simply the row index, so it is not tied to an order and shifts when items are
        // inserted or removed ahead of it.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its
        // children are looked up once. Otherwise the holder saved in the tag is reused, so every
        // field below must be set on each call or values from an earlier row stay visible.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the root element's layout_ attributes in the item layout are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_my_bought, null);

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

            viewHolder.tv_call_seller = (TextView) convertView.findViewById(R.id.tv_call_seller);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's bean.
        final MyBoughtBean bean = list.get(position);


        // "#0.00" always gives two decimals and at least one integer digit, with no grouping: 0.5
        // becomes "0.50" and 1234.5 becomes "1234.50". A new formatter is built on every call.
        DecimalFormat df = new DecimalFormat("#0.00");

        Glide.with(mContext)
                .load(bean.getHeadPic())
                .into(viewHolder.iv_user_avatar);

        viewHolder.tv_user_nickname.setText(bean.getNickname());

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

        // A buy count of 3 shows "x3" here and "共计3件商品" on the summary line.
        viewHolder.tv_count.setText("x" + bean.getBuyCount());
        viewHolder.tv_total_count.setText("共计" + bean.getBuyCount() + "件商品");
        viewHolder.tv_total_price.setText("合计：￥" + df.format(bean.getTotalPrices()));
        // Total and shipping fee are formatted separately, and the total is shown as the bean
        // holds it rather than being recomputed from price times count.
        viewHolder.tv_carriage.setText("(含运费￥" + df.format(bean.getExpressFee()) + ")");

        // A fresh listener replaces any earlier one on every bind, so a recycled row contacts the
        // seller of the bean now shown, not the one the row was first built for.
        viewHolder.tv_call_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDialog testDialog = new TestDialog(mContext);
                // Passes the confirmation prompt and this bean's username to TestDialog.call.
                testDialog.call("是否确定联系卖家？", bean.getUsername());
            }
        });

        return convertView;
    }

    /**
     * Holds the looked-up child views of one inflated row; it is stored as the row's tag so
     * findViewById runs only when a row is first inflated.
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

        public TextView tv_call_seller;
    }

}

/*
 * Binds one RecyclerView row per GoodsClassifyModel.Contents entry. Each row shows a head picture,
 * nickname, total sales, goods count, a nested GridView of that entry's goods and a star icon for
 * its collection state. Each bind builds a new DetaileGridviewAdapter for the nested grid and
 * stores it, with the goods list, in this adapter's fields, so those fields track the most
 * recently bound row. Taps on the star and on the bottom text are forwarded to the SoucangItem
 * callback with the row position, and the host decides what follows.
 */
package com.pelnetro.xiangqilianmeng.app.classification.adater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.classification.model.DetaileItemModel;
import com.pelnetro.xiangqilianmeng.app.classification.model.GoodsClassifyModel;

import java.util.ArrayList;
import java.util.List;

public class DetaileRecyclerAdapter extends RecyclerView.Adapter<DetaileRecyclerAdapter.MyViewHolder> {
    private Context context;
    private List<GoodsClassifyModel.Contents> datalist = new ArrayList<>();
    /**
     * Starts as the constructor argument but is replaced by the bound row's goods on every
     * onBindViewHolder call.
     */
    private List<GoodsClassifyModel.Contents.Goods> listadater;
    private DetaileGridviewAdapter adater;

    private SoucangItem soucangItem;
    private int xing_noyes = 0;


    /**
     * The lists are kept by reference, so the caller must notify this adapter after changing
     * datalist.
     */
    public DetaileRecyclerAdapter(List<GoodsClassifyModel.Contents> datalist, Context context, List<GoodsClassifyModel.Contents.Goods> listadater, SoucangItem soucangItem) {
        this.datalist = datalist;
        this.context = context;
        this.listadater = listadater;
        this.soucangItem = soucangItem;
    }



    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to RecyclerView.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detaile_recyclerview, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //每个item里面布局的值
        listadater = datalist.get(position).getGoods();
        // A new grid adapter is needed on each bind because a recycled holder may have shown
        // another row's goods.
        adater = new DetaileGridviewAdapter(listadater, context);
        Glide.with(context).load(datalist.get(position).getHeadPic()).into(holder.imageView);
        holder.title.setText(datalist.get(position).getUserNickName());
        // Labels are built by concatenation: 120 sales gives "销量120", and 5 goods gives "共5件宝贝".
        holder.xiaoliang.setText("销量" + datalist.get(position).getGoodsAllSalesNumber());
        holder.zongshu.setText("共" + datalist.get(position).getTotalGoods() + "件宝贝");
        holder.gridView.setAdapter(adater);
        // A state of 0 shows the empty star; any other value shows the filled one.
        if (datalist.get(position).getCollectionState() == 0) {
            holder.item_dr_souchang.setImageResource(R.drawable.s_xing_un);
        } else {
            holder.item_dr_souchang.setImageResource(R.drawable.s_xing);
        }
        // Listeners are replaced on each bind so that a recycled holder reports the position it
        // currently shows.
        holder.item_dr_souchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soucangItem != null) {
                    soucangItem.clicksc(position);
                }
            }
        });
        holder.xiangsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: soucangItem must be non-null when this text is tapped.
                soucangItem.jindian(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * Finds every child view once, when the row is inflated; binding then only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, pingjia, item_dr_souchang;
        TextView title, xiaoliang, zongshu, xiangsi;
        GridView gridView;
        RelativeLayout item_dr_layout2;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_dr_imageview);
            pingjia = view.findViewById(R.id.item_dr_pingjia);
            title = view.findViewById(R.id.item_dr_title);
            xiaoliang = view.findViewById(R.id.item_dr_gridview_dr_xiaoliang);
            zongshu = view.findViewById(R.id.item_dr_zongshu);
            xiangsi = view.findViewById(R.id.item_dr_bottomtext);
            item_dr_souchang = view.findViewById(R.id.item_dr_souchang);
            gridView = view.findViewById(R.id.item_dr_gridview);
            item_dr_layout2 = view.findViewById(R.id.item_dr_layout2);

        }
    }

    /**
     * Implemented by the host. Both methods receive the adapter position of the tapped row.
     */
    public interface SoucangItem {
        void clicksc(int position);//收藏按钮点击

        void jindian(int position);
    }

    public interface OnItemListener {

        void onClick(MyViewHolder holder, final int position, List<DetaileItemModel> itemModelsList);
    }
}

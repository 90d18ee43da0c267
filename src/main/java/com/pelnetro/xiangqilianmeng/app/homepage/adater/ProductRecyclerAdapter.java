/*
 * Binds PdItemModel entries to rows of a RecyclerView, reusing the item_pd_listview layout that
 * ProductDetailsAdater also inflates. RecyclerView calls onCreateViewHolder to inflate a row and
 * look up its views once, then calls onBindViewHolder for each position it shows, filling that
 * holder from the model at that index. The list is held by reference, so the item count follows
 * the caller's list.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.adater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.homepage.model.PdItemModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.MyViewHolder> {

    private List<PdItemModel> pdItemModel;
    private Context context;

    public ProductRecyclerAdapter(List<PdItemModel> pdItemModel, Context context) {
        this.pdItemModel = pdItemModel;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but false for attach gives the row its layout parameters from
        // the RecyclerView, which adds the view itself later.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pd_listview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // centerCrop crops the image to fill the view, and crossFade fades the loaded image in
        // over the test1 placeholder.
        Glide.with(context)
                .load(pdItemModel.get(position).getImageUrl())
                .centerCrop()
                .placeholder(R.drawable.test1)
                .crossFade()
                .into(holder.imageView);
        holder.name.setText(pdItemModel.get(position).getName());
        holder.time.setText(pdItemModel.get(position).getTime());
        holder.neirong.setText(pdItemModel.get(position).getNeirong());
        // The leixing value is shown after the same fixed label prefix that the ListView adapter
        // uses.
        holder.leibie.setText("类别：" + pdItemModel.get(position).getLeixing());
    }

    @Override
    public int getItemCount() {
        return pdItemModel.size();
    }

    /**
     * Holds each row's views so binding does not search the view tree again for every position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView name;
        TextView time;
        TextView neirong;
        TextView leibie;
        TextView pinglun;
        TextView dianzan;
        TextView liulan;

        public MyViewHolder(View view) {
            super(view);
            // The cast needs the item_pd_imageview element in the shared layout to be a
            // CircleImageView; any other ImageView there throws ClassCastException when a holder
            // is created.
            imageView = (CircleImageView) view.findViewById(R.id.item_pd_imageview);
            name = (TextView) view.findViewById(R.id.item_pd_name);
            time = (TextView) view.findViewById(R.id.item_pd_time);
            neirong = (TextView) view.findViewById(R.id.item_pd_neirong);
            leibie = (TextView) view.findViewById(R.id.item_pd_leixing);
        }
    }
}

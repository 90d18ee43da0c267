/*
 * Shows one page of search results as rows with a picture, a goods name and a price. Rows are
 * recycled through a ViewHolder kept in the view's tag. A tap is passed as a position to a
 * SearchInterface supplied by the caller, so the caller maps the position back to its own data.
 */
package com.pelnetro.xiangqilianmeng.app.classification.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.classification.model.searchGoodsModel;

import java.util.List;

/**
 * Search result rows (picture, name, price). A tap on a row goes to searchInterface.
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as given; getCount and getView read it on every call, so the caller's list and this
     * adapter share state.
     */
    private List<searchGoodsModel.Contents> datalist;
    /**
     * Receives tap positions. It is called from the UI click listener, so it must not be null when
     * a row is tapped.
     */
    private SearchInterface searchInterface;

    public SearchResultAdapter(Context context, List<searchGoodsModel.Contents> datalist, SearchInterface searchInterface) {
        this.context = context;
        this.datalist = datalist;
        this.searchInterface = searchInterface;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row caches its three child views in a ViewHolder stored as its tag. A recycled row
        // gets them back from getTag and skips the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_sr_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_sr_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.item_sr_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        searchGoodsModel.Contents item = datalist.get(position);
        // Glide loads the picture asynchronously, showing the placeholder until it arrives.
        // Binding the same ImageView again replaces the earlier request.
        Glide.with(context).load(item.getPicUrl()).centerCrop().placeholder(R.drawable.test1).into(viewHolder.imageView);
        viewHolder.name.setText(item.getGoodsName());
        // The price is a double, so it is shown as Java's default string form. For example, 12.5
        // displays as ￥12.5 and 10 displays as ￥10.0.
        viewHolder.price.setText("￥" + item.getPrice());
        // Set on every bind so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInterface.searchIntent(position);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the screen that owns the list. The position it receives indexes the same list
     * handed to this adapter.
     */
    public interface SearchInterface {
        void searchIntent(int position);
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView price;
    }
}

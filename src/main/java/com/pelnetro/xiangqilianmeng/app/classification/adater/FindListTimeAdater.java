/*
 * Lists strings, with each row showing a text, an x image and a separator line that is hidden on
 * the first row. Rows are recycled through a ViewHolder kept in the view tag. Taps on the x go
 * straight to Xclick.xItemClick. Taps on the text go through NoDoubleClickListener to
 * Xclick.textItemClick with the tapped view, and both callbacks get the row position.
 */
package com.pelnetro.xiangqilianmeng.app.classification.adater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.utils.NoDoubleClickListener;

import java.util.List;

/**
 * @className：FindListTimeAdater
 */

public class FindListTimeAdater extends BaseAdapter {
    private Context context;
    private List<String> datalist;
    private Xclick xc;


    public FindListTimeAdater(Context context, List<String> datalist, Xclick xc) {
        this.context = context;
        this.datalist = datalist;
        this.xc = xc;
    }

    /**
     * A shared field rather than a local: each getView call overwrites it, so its value only
     * matters within that call.
     */
    ViewHolder viewHolder = null;

    @Override
    public int getCount() {
        // datalist must be non-null, since the adapter reads the caller's list directly.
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_time, null);
            viewHolder.timeText = convertView.findViewById(R.id.item_findtime_text);
            viewHolder.x = convertView.findViewById(R.id.item_findtime_x);
            viewHolder.item_find_line = convertView.findViewById(R.id.item_find_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Both branches are needed because a recycled view may come from the first row with its
        // line hidden.
        if (position == 0) {
            viewHolder.item_find_line.setVisibility(View.GONE);
        } else {
            viewHolder.item_find_line.setVisibility(View.VISIBLE);
        }
        viewHolder.timeText.setText(datalist.get(position));


        // Listeners are set again on every call, replacing those from the row this view showed
        // before, so taps report the current position.
        viewHolder.x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xc.xItemClick(position);
            }
        });
        // Text taps are handled in onNoDoubleClick, which NoDoubleClickListener calls in place of
        // a plain onClick.
        viewHolder.timeText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Log.v("abc", "进入onNoDoubleClick一次");
                xc.textItemClick(position, v);
            }
        });


        return convertView;
    }

    /**
     * Callbacks supplied by the host. textItemClick also passes the tapped TextView.
     */
    public interface Xclick {
        void xItemClick(int position);

        void textItemClick(int position, View v);
    }

    private static class ViewHolder {
        private TextView timeText;
        private ImageView x;
        private View item_find_line;
    }
}

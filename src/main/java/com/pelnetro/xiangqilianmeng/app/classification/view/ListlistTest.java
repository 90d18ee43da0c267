/*
 * Test screen with a fixed list of 100 text rows inside a PullToRefreshView. Pulling at either end
 * only shows a toast and loads no data. JBAdapter reads the activity's datalist directly.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ListlistTest extends Activity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    private PullToRefreshView pullToRefreshView;
    private ListView list;
    private List<String> datalist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listlist);
        list = (ListView) findViewById(R.id.list);
        // Fills labels "aaa0" to "aaa99" before the adapter is attached, so the first layout shows
        // all 100 rows.
        for (int i = 0; i < 100; i++) {
            datalist.add("aaa"+i);
        }
        JBAdapter jbAdapter = new JBAdapter(this);
        list.setAdapter(jbAdapter);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.product_pullToRefreshView);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        // The footer is hidden after both listeners are set.
        pullToRefreshView.setFooterViewHide();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Only shows a toast; datalist and the list stay unchanged.
        ToastUtils.showShort("上啦");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ToastUtils.showShort("下啦");
    }

    /**
     * As an inner class it reads the outer datalist, so changes to that list show up after a
     * notifyDataSetChanged.
     */
    public class JBAdapter extends BaseAdapter{
        private Context context;
        public JBAdapter(Context context){
            this.context=context;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position is used as the id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflates R.layout.item with no parent and sets text11 to the row's string.
            View view = LayoutInflater.from(context).inflate(R.layout.item, null);
            TextView text = (TextView) view.findViewById(R.id.text11);
            text.setText(datalist.get(i));
            return view;
        }
    }
}

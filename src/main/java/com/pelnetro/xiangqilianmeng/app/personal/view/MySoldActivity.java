/*
 * Unlike the other personal lists, a pull down here reloads from the start, so the next answer
 * replaces the rows. The query reuses the purchases query model, with the cursor sent as the order
 * id.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.personal.adapter.MySoldAdapter;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyBoughtQueryModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.MySoldBean;
import com.pelnetro.xiangqilianmeng.app.personal.model.MySoldReturnModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's sales with the same last-id paging as the purchases list. A response to a load
 * from the start builds the adapter in place of the rows shown and later responses append.
 */
public class MySoldActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener
        , PullToRefreshView.OnFooterRefreshListener {

    private LinearLayout tv_tips;
    private PullToRefreshView view_fresh;
    private ListView lv_my_sold;
    private MySoldAdapter adapter;
    /**
     * Sold rows in server order; the last one's id is the cursor for the next page.
     */
    private List<MySoldBean> list = new ArrayList<>();
    /**
     * Set by each load from the start and cleared by its answer, even an empty one.
     */
    private boolean isFirstLoad = true;
    /**
     * Assigned on each pull up; only the append branch calls it, when a page is empty.
     */
    private DataCheckListener mCheckListener ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sold);
        initView();
    }

    private void initView() {
        showBack();
        setBarTitle("我的卖出");
        tv_tips = (LinearLayout) findViewById(R.id.tv_tips);
        view_fresh = (PullToRefreshView) findViewById(R.id.view_fresh);
        view_fresh.setOnHeaderRefreshListener(this);
        view_fresh.setOnFooterRefreshListener(this);
        view_fresh.setFooterViewHide();
        lv_my_sold = (ListView) findViewById(R.id.lv_my_sold);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData(-1);
    }

    private void loadData(int position) {
        // A load from the start (-1) shows its answer in place of the rows shown.
        isFirstLoad = position == -1;
        // The purchases query model is reused, so sold and bought requests send the same fields.
        MyBoughtQueryModel model = new MyBoughtQueryModel();
        model.setUserName(SharePreferenceUtils.getUserName());
        // orderId carries -1 for the start or the last row's id, as text.
        model.setOrderId("" + position);
        new HttpController(this).getMySold(model, MySoldReturnModel.class);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Example: with 20 rows shown, a pull down sends -1, and its answer clears all 20 before
        // adding the new page.
        loadData(-1);
        // The header closes right after the request rather than in requestSuccess.
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Needs at least one loaded row: PullToRefreshView starts no pull up on a list with none.
        int lastId = list.get(list.size() - 1).getId();
        Log.i("最后一个id", "" + lastId);
        // Any id but -1 makes the answer append to the list.
        loadData(lastId);
        setCheckListener(new DataCheckListener() {
            @Override
            public void noMoreData() {
                ToastUtils.showShort("没有更多数据了");
            }
        });
        // The footer closes here, not when rows arrive.
        view.onFooterRefreshComplete();
        lv_my_sold.setFocusable(false);
        adapter.notifyDataSetChanged();
    }

    public void setCheckListener(DataCheckListener checkListener) {
        mCheckListener = checkListener;
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        MySoldReturnModel mol = (MySoldReturnModel) obj;
        int dataCount = mol.getContents().size();
        if (isFirstLoad) {
            isFirstLoad = false;
            list.clear();
            // An empty answer shows the tip; an adapter from an earlier load is notified after the
            // list was cleared.
            if (dataCount == 0) {
                tv_tips.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                tv_tips.setVisibility(View.GONE);
                list.addAll(mol.getContents());
                // A new adapter is built for each non-empty first page.
                adapter = new MySoldAdapter(this, list);
                lv_my_sold.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (dataCount == 0) {
                // An empty page after a pull up shows the no-more-data toast and changes nothing.
                mCheckListener.noMoreData();
            } else {
                list.addAll(mol.getContents());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
    }
}

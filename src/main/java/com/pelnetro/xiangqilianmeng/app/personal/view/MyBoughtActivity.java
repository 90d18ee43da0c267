package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.personal.adapter.MyBoughtAdapter;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyBoughtBean;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyBoughtQueryModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyBoughtReturnModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's purchases in pages, using the id of the last loaded row as the cursor. A load
 * from the start builds the adapter in place of the rows shown and later responses append to it.
 */
public class MyBoughtActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView view_fresh;
    private ListView lv_my_buy;
    private LinearLayout tv_tips;
    private MyBoughtAdapter adapter;
    private DataCheckListener mCheckListener;
    private List<MyBoughtBean> list = new ArrayList<>();
    /**
     * Picks between building the adapter and appending rows. Each load from the start sets it, and
     * its response clears it even when that response is empty.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bought);
        initView();
    }

    private void initView() {
        setBarTitle("我的购买");
        showBack();
        tv_tips = (LinearLayout) findViewById(R.id.tv_tips);
        view_fresh = (PullToRefreshView) findViewById(R.id.view_fresh);
        view_fresh.setOnHeaderRefreshListener(this);
        view_fresh.setOnFooterRefreshListener(this);
        view_fresh.setFooterViewHide();
        lv_my_buy = (ListView) findViewById(R.id.lv_my_buy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1 is the starting cursor for the first request.
        loadData(-1);
    }

    private void loadData(int position) {
        // A load from the start (-1) shows its answer in place of the rows shown.
        isFirstLoad = position == -1;
        MyBoughtQueryModel model = new MyBoughtQueryModel();
        model.setUserName(SharePreferenceUtils.getUserName());
        // The cursor is sent as a string: -1 at the start, otherwise the id of the last row held.
        model.setOrderId("" + position);
        new HttpController(this).getMyBought(model, MyBoughtReturnModel.class);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        view_fresh.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Needs at least one loaded row: PullToRefreshView starts no pull up on a list with none.
        int lastId = list.get(list.size()-1).getId();
        Log.i("最后一个id",""+lastId);
        loadData(lastId);
        // requestSuccess calls this listener only for empty responses after the first load.
        setCheckListener(new DataCheckListener() {
            @Override
            public void noMoreData() {
                ToastUtils.showShort("没有更多数据了");
            }
        });
        view_fresh.onFooterRefreshComplete();
        // This refreshes before the new rows arrive; requestSuccess notifies again when they are
        // appended.
        adapter.notifyDataSetChanged();
    }

    public void setCheckListener(DataCheckListener checkListener) {
        mCheckListener = checkListener;
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        MyBoughtReturnModel mol = (MyBoughtReturnModel) obj;
        int dataCount = mol.getContents().size();
        if (isFirstLoad) {
            isFirstLoad = false;
            list.clear();
            if (dataCount == 0) {
                tv_tips.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                tv_tips.setVisibility(View.GONE);
                // Rows go on the end, so the last element's id is the next cursor.
                list.addAll(mol.getContents());
                adapter = new MyBoughtAdapter(this, list);
                lv_my_buy.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }else{
            if (dataCount == 0) {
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

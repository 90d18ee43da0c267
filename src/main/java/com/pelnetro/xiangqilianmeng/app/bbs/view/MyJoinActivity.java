/*
 * Lists the forum posts that the stored user has joined, one server page at a time. onResume and
 * footer pulls call loadData, which records in isFirstLoad whether page 1 is being asked for and
 * sends the query through HttpController. Replies come back through the BaseActivity overrides
 * requestSuccess and requestErrorCode. These read isFirstLoad and pageNum to decide whether to
 * rebuild the list, append to it, show the tips text or move the page number back. mList is the
 * single list shared with the adapter, so every change is made to it and then announced with
 * notifyDataSetChanged.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.bbs.adapter.BBSHomeAdapter;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSModel;
import com.pelnetro.xiangqilianmeng.app.bbs.model.MyJoinBBSReturnModel;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyCollectionQueryModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyJoinActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private TextView tv_tips;

    private PullToRefreshView refresh_view;
    private ListView lv_my_join;

    /**
     * The same list object is passed to every BBSHomeAdapter built here, so appending to it and
     * calling notifyDataSetChanged is enough to show a new page.
     */
    private List<BBSModel> mList = new ArrayList<>();
    /**
     * Number of the last page requested. Footer pulls raise it before the request, and a failed
     * request lowers it again, but never below 1.
     */
    private int pageNum = 1;

    private BBSHomeAdapter adapter;

    /**
     * Set by each loadData call from its page number and read by requestSuccess to choose between
     * clearing mList and appending to it.
     */
    private boolean isFirstLoad = true;

    /**
     * Only assigned in onFooterRefresh, so the no-more-data toast can only appear once a footer
     * pull has happened.
     */
    private DataCheckListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_join);

        initView();
    }

    private void initView() {
        setBarTitle("我的参与");
        showBack();

        refresh_view = (PullToRefreshView) findViewById(R.id.refresh_view);
        refresh_view.setOnHeaderRefreshListener(this);
        refresh_view.setOnFooterRefreshListener(this);

        lv_my_join = (ListView) findViewById(R.id.lv_my_join);

        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests page 1 on every resume. Its response builds the adapter in place of the rows
        // shown; later responses append to mList.
        pageNum = 1;
        loadData(pageNum);
    }

    /**
     * The parameter hides the field, so this method never changes pageNum itself. The page is sent
     * as a string: 2 becomes "2". The user name comes from shared preferences.
     */
    private void loadData(int pageNum) {
        isFirstLoad = pageNum == 1;
        MyCollectionQueryModel mol = new MyCollectionQueryModel();
        mol.setUserName(SharePreferenceUtils.getUserName());
        mol.setPage(pageNum + "");
        new HttpController(this).getMyJoinBBS(mol, MyJoinBBSReturnModel.class);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pre-increment stores the new page before requesting it, so after page 1 the first
        // pull asks for page 2.
        loadData(++pageNum);
        view.onFooterRefreshComplete();
        setListener(new DataCheckListener() {
            @Override
            public void noMoreData() {
                ToastUtils.showShort("没有更多数据了");
            }
        });
    }

    public void setListener(DataCheckListener listener) {
        mListener = listener;
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        MyJoinBBSReturnModel ret = (MyJoinBBSReturnModel) obj;
        int dataCount = ret.getContents().size();
        if (isFirstLoad) {
            isFirstLoad = false;
            mList.clear();
            // On a load of page 1 an empty result shows the tips text. On later loads it triggers
            // noMoreData instead.
            if (dataCount == 0) {
                tv_tips.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                tv_tips.setVisibility(View.GONE);
                mList.addAll(ret.getContents());
                // A new adapter is built on each non-empty page 1 load and set on the ListView,
                // wrapping the same mList.
                adapter = new BBSHomeAdapter(MyJoinActivity.this, mList);
                lv_my_join.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (dataCount == 0) {
                if (mListener != null) {
                    mListener.noMoreData();
                }
            } else {
                mList.addAll(ret.getContents());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
        // Only pages are requested here: a failed footer page is asked again by the next pull.
        if (pageNum > 1) {
            // Example: a pull from page 2 sets pageNum to 3, and if that request fails it returns
            // to 2.
            pageNum--;
        }
    }
}

/*
 * Lists the logged-in user's own posts by page, sending the user name saved by
 * SharePreferenceUtils. loadData sends each page request and records in isFirstLoad whether it
 * asked for page 1. requestSuccess uses that flag to choose between rebuilding the list and
 * appending to it. A footer pull raises pageNum, and requestErrorCode lowers it again on failure.
 * A header pull only ends the refresh animation and sends no request.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.bbs.adapter.BBSHomeAdapter;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSModel;
import com.pelnetro.xiangqilianmeng.app.bbs.model.MyBBSReturnModel;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyCollectionQueryModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 */
public class MyBBSActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private ListView lv_bbs;
    private BBSHomeAdapter adapter;
    /**
     * A layout shown only when page 1 comes back empty, and hidden when page 1 has posts.
     */
    private LinearLayout tv_tips;
    private DataCheckListener mListener;

    /**
     * The adapter is built over this list, so appending to it and notifying shows the new rows.
     */
    private List<BBSModel> mList = new ArrayList<>();
    private PullToRefreshView refresh_view;
    private int pageNum = 1;
    /**
     * Set by each request and read by requestSuccess, so it describes the last page asked for, not
     * the first answer ever received.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bbs);
        initView();
    }

    private void initView() {
        setBarTitle("我的帖子");
        showBack();
        lv_bbs = (ListView) findViewById(R.id.lv_bbs);
        tv_tips = (LinearLayout) findViewById(R.id.tv_tips);
        refresh_view = (PullToRefreshView) findViewById(R.id.refresh_view);
        refresh_view.setOnFooterRefreshListener(this);
        refresh_view.setOnHeaderRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume requests page 1 again, and its answer replaces the rows shown.
        pageNum = 1;
        loadData(pageNum);
    }

    /**
     * 获取我的帖子数据
     */
    private void loadData(int page) {
        // Example: a footer pull asking for page 2 sets this to false, so its answer appends.
        isFirstLoad = page == 1;
        MyCollectionQueryModel model = new MyCollectionQueryModel();
        model.setUserName(SharePreferenceUtils.getUserName());
        // The page number is sent as a string.
        model.setPage(page + "");
        HttpController controller = new HttpController(this);
        controller.getMyBBS(model, MyBBSReturnModel.class);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 释放刷新
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 页数自增
        loadData(++pageNum);
        view.onFooterRefreshComplete();
        // Set after the request is sent, and read only when an empty later page arrives in
        // requestSuccess.
        setListener(new DataCheckListener() {
            @Override
            public void noMoreData() {

                ToastUtils.showShort("没有更多数据了！");
            }
        });
    }

    /**
     * 数据校验
     */
    public void setListener(DataCheckListener listener) {
        mListener = listener;
    }

    /**
     * 加载列表
     */
    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        // Only getMyBBS is requested here, so every success is cast to its answer type.
        MyBBSReturnModel ret = (MyBBSReturnModel) obj;
        int dataCount = ret.getContents().size();
        // The answer to page 1 chooses between showing the empty tip and creating the adapter in
        // place of the rows shown. Later responses append to mList, and an empty one calls the
        // no-more-data listener.
        if (isFirstLoad) {
            isFirstLoad = false;
            mList.clear();
            // With no posts, only the tip is shown.
            if (dataCount == 0) {
                tv_tips.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    // mList has just been emptied, so telling an existing adapter removes the rows
                    // shown from the earlier list.
                    adapter.notifyDataSetChanged();
                }
            } else {
                tv_tips.setVisibility(View.GONE);
                mList.addAll(ret.getContents());

                // A new adapter is built for each non-empty page 1 answer.
                adapter = new BBSHomeAdapter(this, mList);
                lv_bbs.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (dataCount == 0) {
            if (mListener != null) {
                mListener.noMoreData();
            }
        } else {
            mList.addAll(ret.getContents());
            // The adapter reads mList, so the appended rows show after this notify.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
        // Only pages are requested here: a failed footer page is asked again by the next pull.
        if (pageNum > 1) {
            // Example: page 3 fails, so pageNum returns to 2; a failed page 1 leaves it at 1.
            pageNum--;
        }
    }
}

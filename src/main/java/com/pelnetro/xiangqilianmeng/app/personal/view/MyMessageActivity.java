/*
 * Lists the user's messages in pages, sending only the id of the last loaded message as the
 * cursor, and opens MessageDetailActivity with a message's id when a row is tapped. onResume loads
 * from the start, a pull up loads after the last row, and requestSuccess either replaces the rows
 * or appends to them depending on isFirstLoad.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.personal.adapter.MyMessageAdapter;
import com.pelnetro.xiangqilianmeng.app.personal.model.MessageModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyMessageQueryModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyMessageReturnModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener
        , PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

    private PullToRefreshView view_fresh;
    private ListView lv_my_message;
    private LinearLayout tv_tips;
    private MyMessageAdapter adapter;
    /**
     * Loaded messages in display order; click positions and the paging cursor index into it.
     */
    private List<MessageModel> list = new ArrayList<>();
    /**
     * Set by each load from the start and cleared by its answer, even an empty one; picks replace
     * or append in requestSuccess.
     */
    private boolean isFirstLoad = true;
    /**
     * Assigned on each pull up; the append branch calls it when a page comes back empty.
     */
    private DataCheckListener mCheckListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initView();
    }

    private void initView() {
        showBack();
        setBarTitle("我的消息");
        tv_tips = (LinearLayout) findViewById(R.id.tv_tips);
        view_fresh = (PullToRefreshView) findViewById(R.id.view_fresh);
        view_fresh.setOnHeaderRefreshListener(this);
        view_fresh.setOnFooterRefreshListener(this);
        view_fresh.setFooterViewHide();
        lv_my_message = (ListView) findViewById(R.id.lv_my_message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData(-1);
    }

    private void loadData(int position) {
        // A load from the start (-1) shows its answer in place of the rows shown.
        isFirstLoad = position == -1;
        MyMessageQueryModel model = new MyMessageQueryModel();
        // No user name goes with this query, only the cursor: -1 for the start or the last
        // message's id.
        model.setMessageId("" + position);
        new HttpController(this).getMyMessage(model, MyMessageReturnModel.class);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull down only closes the header; rows reload on resume instead.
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
        // The footer is closed here rather than when the answer arrives.
        view.onFooterRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions match list indexes, as the adapter was built from this list.
        int messageId = list.get(position).getId();
        Log.i("message的id是", "" + messageId);
        // The id is handed to MessageDetailActivity, which requests that message's page.
        new IntentUtils(this, MessageDetailActivity.class).intData(messageId);
    }

    public void setCheckListener(DataCheckListener checkListener) {
        mCheckListener = checkListener;
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        MyMessageReturnModel mol = (MyMessageReturnModel) obj;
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
                list.addAll(mol.getContents());
                adapter = new MyMessageAdapter(this, list);
                lv_my_message.setAdapter(adapter);
                // Taps are handled only after a non-empty first page has built the adapter.
                lv_my_message.setOnItemClickListener(this);
                adapter.notifyDataSetChanged();
            }
            // The first answer never falls through to the append branch below.
            return;
        }
        if (dataCount == 0) {
            // An empty page after a pull up only shows the toast.
            mCheckListener.noMoreData();
        } else {
            list.addAll(mol.getContents());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
    }
}

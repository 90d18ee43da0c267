/*
 * Lists the user's favorites in pages with the id of the last loaded row as the cursor, and lets a
 * left swipe delete one. onResume asks from the start, a pull up asks for rows after the last one,
 * and requestSuccess tells a page answer from a cancel answer by its type. A delete drops the row
 * from the list at once and keeps it in cancelled and cancelledAt until the answer comes: success
 * forgets it, and an error puts it back at its old index.
 */
package com.pelnetro.xiangqilianmeng.app.personal.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.personal.adapter.MyCollectionAdapter;
import com.pelnetro.xiangqilianmeng.app.personal.model.CancelCollectionModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyCollectionBean;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyCollectionQueryModel;
import com.pelnetro.xiangqilianmeng.app.personal.model.MyCollectionReturnModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.base.ReturnHeader;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener
        , PullToRefreshView.OnFooterRefreshListener, SwipeMenuListView.OnMenuItemClickListener {

    private TextView tv_tips;
    private PullToRefreshView view_fresh;
    private SwipeMenuListView lv_my_collection;
    private MyCollectionAdapter adapter;
    private DataCheckListener mListener;
    /**
     * Rows loaded so far in server order; swipe menu positions and the paging cursor both index
     * into it.
     */
    private List<MyCollectionBean> list = new ArrayList<>();
    /**
     * Chooses between replacing the rows and appending; each load from the start sets it, and that
     * load's answer clears it even when empty.
     */
    private boolean isFirstLoad = true;
    /** The row whose cancel is on its way, and where it stood; a failed cancel puts it back. */
    private MyCollectionBean cancelled;
    /**
     * Only meaningful while cancelled is not null.
     */
    private int cancelledAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView();
    }

    private void initView() {
        showBack();
        setBarTitle("我的收藏");
        view_fresh = (PullToRefreshView) findViewById(R.id.view_fresh);
        view_fresh.setFooterViewHide();
        view_fresh.setOnHeaderRefreshListener(this);
        view_fresh.setOnFooterRefreshListener(this);
        lv_my_collection = (SwipeMenuListView) findViewById(R.id.lv_my_collection);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        setSwipeEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first request asks from the start (-1); later pages pass the last row's id.
        loadData(-1);
    }

    /**
     * page is -1 or a row id, not a page number, and is sent as text.
     */
    private void loadData(int page) {
        // A load from the start (-1) shows its answer in place of the rows shown.
        isFirstLoad = page == -1;
        MyCollectionQueryModel model = new MyCollectionQueryModel();
        model.setUserName(SharePreferenceUtils.getUserName());
        model.setPage("" + page);
        new HttpController(this).getMyCollection(model, MyCollectionReturnModel.class);
    }

    private void setSwipeEvent() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(MyCollectionActivity.this);
                item.setBackground(R.color.red);
                item.setWidth(120);
                item.setTitle("删除");
                item.setTitleSize(18);
                item.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(item);
            }
        };
        lv_my_collection.setMenuCreator(creator);
        // Rows open their menu only on a left swipe.
        lv_my_collection.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull down only closes the header; nothing is reloaded.
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Needs at least one loaded row: PullToRefreshView starts no pull up on a list with none.
        int lastId = list.get(list.size() - 1).getId();
        Log.i("最后一个id", "" + lastId);
        // The answer lands in requestSuccess's append branch, since loadData clears isFirstLoad
        // for any id other than -1.
        loadData(lastId);
        setListener(new DataCheckListener() {
            @Override
            public void noMoreData() {
                ToastUtils.showShort("没有更多数据");
            }
        });
        // The footer is closed here rather than in requestSuccess; appended rows are shown when
        // requestSuccess notifies the adapter.
        view.onFooterRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        Log.i("点击的位置", "" + position);
        Log.i("删除的gid", "" + list.get(position).getGid());
        CancelCollectionModel bean = new CancelCollectionModel();
        bean.setUserName(SharePreferenceUtils.getUserName());
        // The cancel request is keyed by the row's gid, not its id.
        bean.setGid(list.get(position).getGid());
        bean.setCollection(0);
        // The row is dropped locally before the request, and put back if the cancel fails.
        cancelledAt = position;
        // Example: deleting position 2 of 5 rows leaves 4 and stores 2, so an error can reinsert
        // the row there.
        cancelled = list.remove(position);
        adapter.notifyDataSetChanged();
        new HttpController(this).cancelMyCollection(bean, ReturnHeader.class);
        return false;
    }
    public void setListener(DataCheckListener listener) {
        mListener = listener;
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        // Page answers and cancel answers share this callback; the type of obj picks the branch.
        if(obj instanceof MyCollectionReturnModel) {
            MyCollectionReturnModel mol = (MyCollectionReturnModel) obj;
            int count = mol.getContents().size();
            Log.i("数据条数", "" + count);
            if (isFirstLoad) {
                isFirstLoad = false;
                list.clear();
                // The old rows are gone, so a pending cancel no longer has an index to return to
                // and an error will not reinsert it.
                cancelled = null;
                if (count == 0) {
                    tv_tips.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    tv_tips.setVisibility(View.GONE);
                    list.addAll(mol.getContents());
                    adapter = new MyCollectionAdapter(list, this);
                    lv_my_collection.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The delete menu is wired here only when a page brings rows.
                    lv_my_collection.setOnMenuItemClickListener(this);
                }
            } else {
                if (count == 0) {
                    // An empty page after a pull up only shows the toast set in onFooterRefresh.
                    mListener.noMoreData();
                } else {
                    list.addAll(mol.getContents());
                    adapter.notifyDataSetChanged();
                    lv_my_collection.setOnMenuItemClickListener(this);
                }
            }

        }else if(obj instanceof ReturnHeader){
            // The cancel succeeded, so the row stays removed and a later error must not bring it
            // back.
            cancelled = null;
            // Deleting the last row shows the empty tip.
            if(adapter.getCount() == 0){
                tv_tips.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
        // Only a delete still waiting for its answer is put back; other errors leave the rows as
        // they are.
        if (cancelled != null) {
            list.add(cancelledAt, cancelled);
            cancelled = null;
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Forum home tab: a pinned post list above a paged post list, with an ad pager. The list sort
 * comes from the tab (time or comments) and the spinner (two directions), so the sort code is
 * position+1 on the time tab and position+3 on the comments tab, which gives 1 to 4. loadBBS sends
 * each list request and sets page, pullFromBottom and loadingMore. requestSuccess reads those
 * fields and tells the answers apart by type: ad goods go to the pager, TopBBSReturnModel to the
 * pinned list, anything else to the regular list. The regular list is replaced for page 1 and
 * appended for later pages, and requestErrorCode steps page back when a later page fails.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.TestListView;
import com.pelnetro.xiangqilianmeng.app.bbs.adapter.BBSHomeAdapter;
import com.pelnetro.xiangqilianmeng.app.bbs.adapter.TopBBSAdapter;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSHomeReturnModel;
import com.pelnetro.xiangqilianmeng.app.bbs.model.BBSModel;
import com.pelnetro.xiangqilianmeng.app.bbs.model.GetBBSModel;
import com.pelnetro.xiangqilianmeng.app.bbs.model.TopBBSReturnModel;
import com.pelnetro.xiangqilianmeng.app.controller.HttpController;
import com.pelnetro.xiangqilianmeng.app.homepage.contorl.MainHomeContorl;
import com.pelnetro.xiangqilianmeng.app.homepage.model.IndexGoodsModel;
import com.pelnetro.xiangqilianmeng.base.BaseFragment;
import com.pelnetro.xiangqilianmeng.base.DataCheckListener;
import com.pelnetro.xiangqilianmeng.utils.IntentUtils;
import com.pelnetro.xiangqilianmeng.utils.PullToRefreshView;
import com.pelnetro.xiangqilianmeng.utils.TabEntity;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;
import com.pelnetro.xiangqilianmeng.utils.viewPager.ViewPagerPlayer;

import java.util.ArrayList;
import java.util.List;

public class BBSFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemSelectedListener {
    private View rootView;
    /**
     * Two tabs: index 0 sorts by publish time, index 1 by comment count.
     */
    private String[] tabTitle = {"发布时间", "评论排序"};
    /**
     * Spinner entries on the time tab: position 0 sends sort 1, position 1 sends sort 2.
     */
    private String[] itemByTime = {"最新发布", "最早发布"};
    /**
     * Spinner entries on the comments tab: position 0 sends sort 3, position 1 sends sort 4.
     */
    private String[] itemByComment = {"最多评论", "最少评论"};
    //tab
    private CommonTabLayout tab;
    private ArrayList<CustomTabEntity> entityList = new ArrayList<>();
    /**
     * A new adapter replaces this one on each tab switch, so the spinner shows the entries of the
     * current tab.
     */
    private ArrayAdapter<String> sortAdapter;
    private TestListView lv_home_bbs, lv_top_bbs;
    /**
     * Each new BBSHomeAdapter is given this list, and onItemClick reads it by row position, so it
     * must match the rows shown.
     */
    private List<BBSModel> homeBBSList = new ArrayList<>();
    private List<BBSModel> topBBSList = new ArrayList<>();
    private BBSHomeAdapter adapter;
    private TopBBSAdapter topAdapter;
    private PullToRefreshView view_fresh;
    private int page = 1;
    /**
     * Only the first resume fetches pinned posts; later resumes rebind the topBBSList already
     * held.
     */
    private boolean isFirstLoad = true;
    private Spinner sp_choose;
    private DataCheckListener mListener;
    /**
     * False for page 1 answers, which replace homeBBSList, and true for later pages, which append
     * to it.
     */
    private boolean pullFromBottom = false;
    /** True while a load-more page is on its way; a failure takes page back to the page shown. */
    private boolean loadingMore;
    private List<IndexGoodsModel.OtherGoods> adURLList = new ArrayList<>();
    private ViewPager vp_ad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bbs, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, and each call installs a new tab listener in place of the old
        // one.
        bindTabListener();

        if (isFirstLoad) {
            isFirstLoad = false;
            // 获取置顶帖子
            getTopBBS();
        } else {
            // 更新置顶
            loadList();
        }

        // 广告图
        MainHomeContorl control = new MainHomeContorl(getActivity(), this);
        control.httpToIndexGoods();

        // Returns to the time tab and asks for page 1 with sort 1; loadBBS has already set page to
        // 1 before the next lines run.
        loadDefaultData();
        homeBBSList.clear();
        page = 1;
    }

    /**
     * 获取置顶帖子
     */
    private void getTopBBS() {
        // 置顶
        topBBSList.clear();
        HttpController controller = new HttpController(getActivity(), this);
        // No request body is sent; asking for TopBBSReturnModel is how requestSuccess recognises
        // the pinned answer.
        controller.getTopBBS(null, TopBBSReturnModel.class);
    }

    private void initView() {
        // initView runs on each onCreateView and entityList is a field, so clearing it keeps two
        // tabs instead of adding two more each time.
        if (entityList != null) {
            entityList.clear();
        }
        vp_ad = (ViewPager) rootView.findViewById(R.id.vp_ad);
        for (int i = 0; i < tabTitle.length; i++) {
            entityList.add(new TabEntity(tabTitle[i], 0, 0));
        }
        tab = (CommonTabLayout) rootView.findViewById(R.id.tab);
        tab.setTabData(entityList);

        lv_home_bbs = (TestListView) rootView.findViewById(R.id.lv_bbs_home);
        lv_home_bbs.setFocusable(false);
        lv_home_bbs.setOnItemClickListener(this);
        lv_top_bbs = (TestListView) rootView.findViewById(R.id.lv_top_bbs);
        lv_top_bbs.setOnItemClickListener(this);
        view_fresh = (PullToRefreshView) rootView.findViewById(R.id.view_fresh);
        view_fresh.setFocusable(false);
        view_fresh.setOnFooterRefreshListener(this);
        view_fresh.setOnHeaderRefreshListener(this);
        sp_choose = (Spinner) rootView.findViewById(R.id.sp_choose);
    }

    /**
     * tab栏点击监听
     */
    private void bindTabListener() {
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab switch starts again from page 1, so the rows of the other sort are dropped
                // first.
                homeBBSList.clear();
                if (position == 0) {
                    loadDefaultData();
                } else {
                    // The comments tab switches the spinner to its entries and asks for sort 3,
                    // most comments first, page 1.
                    sortAdapter =
                            new ArrayAdapter<>(getActivity(),
                                    android.R.layout.simple_spinner_item, itemByComment);
                    loadBBS(3, 1);
                }
                setAdapterForSpinner();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void setAdapterForSpinner() {
        sp_choose.setAdapter(sortAdapter);
        // The drop-down layout is set on the adapter the spinner has just been given.
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortAdapter.notifyDataSetChanged();
        // 选择排列方式
        sp_choose.setOnItemSelectedListener(this);
    }

    private void loadDefaultData() {
        // Moves back to the time tab first, so that the spinner entries set below match the tab
        // shown.
        if (tab.getCurrentTab() == 1) {
            tab.setCurrentTab(0);
            adapter.notifyDataSetChanged();
        }
        sortAdapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, itemByTime);
        loadBBS(1, 1);
        setAdapterForSpinner();
    }

    /**
     * 设置广告图
     */
    public void initViewPager(List<IndexGoodsModel.OtherGoods> urlList) {
        // A new player is built around vp_ad for every ad list received.
        ViewPagerPlayer vp = new ViewPagerPlayer(vp_ad, urlList, getActivity());
        vp.show();
    }

    /**
     * 获取帖子
     */
    private void loadBBS(int sort, int page) {
        // The field follows every load, so a load more after a new sort or a refresh asks for page 2.
        this.page = page;
        // Both flags follow the page number: page 1 replaces the list and a failure leaves page
        // alone, while page 2 and later append and roll back on failure.
        pullFromBottom = page > 1;
        loadingMore = page > 1;
        GetBBSModel get = new GetBBSModel();
        // The sort code, from 1 to 4, and the page are both sent as strings.
        get.setOrderBy("" + sort);
        get.setPage("" + page);
        HttpController controller = new HttpController(getActivity(), this);
        controller.getHomeBBS(get, BBSHomeReturnModel.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pid;
        // The id of the clicked list picks which list to index, since both lists share this
        // handler.
        if (parent.getId() == R.id.lv_bbs_home) {
            pid = homeBBSList.get(position).getId();
        } else {
            pid = topBBSList.get(position).getId();
        }

        // 跳转
        new IntentUtils(getActivity(), BBSDetailActivity.class).stringIntent(pid);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        homeBBSList.clear();
        if (tab.getCurrentTab() == 0) {
            // On the time tab, position 0 sends sort 1 and position 1 sends 2; on the comments tab
            // they send 3 and 4.
            loadBBS(position + 1, 1);
        } else {
            loadBBS(position + 3, 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setListener(DataCheckListener listener) {
        mListener = listener;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Header refresh reloads the pinned posts and page 1 of the sort the spinner shows, as load
        // more does.
        homeBBSList.clear();
        getTopBBS();

        if (tab.getCurrentTab() == 0) {
            // Keeps the sort the spinner shows, using the same mapping as onItemSelected.
            loadBBS(sp_choose.getSelectedItemPosition() + 1, 1);
        } else {
            loadBBS(sp_choose.getSelectedItemPosition() + 3, 1);
        }
        // Ends the refresh animation as soon as the requests are sent.
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Marks the following responses as appends to homeBBSList rather than replacements, until
        // a load of page 1 (loadBBS) clears the mark.
        pullFromBottom = true;
        int pos = sp_choose.getSelectedItemPosition();
        Log.w("pos", pos + "");
        if (tab.getCurrentTab() == 0) {
            // Example: time tab, spinner position 1, page 2 shown: this calls loadBBS(2, 3).
            loadBBS(pos + 1, ++page);
        } else {
            loadBBS(pos + 3, ++page);
        }

        // The listener is read only when an empty answer reaches requestSuccess.
        setListener(new DataCheckListener() {
            @Override
            public void noMoreData() {
                ToastUtils.showShort("没有更多数据了！");
            }
        });

        view.onFooterRefreshComplete();
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);

        // Three response types arrive here: ad goods, pinned posts and the regular list. Pinned
        // posts are recognised by their type, TopBBSReturnModel, which getTopBBS asks for.
        if (obj instanceof IndexGoodsModel) {
            IndexGoodsModel indexGoodsModel = (IndexGoodsModel) obj;
            adURLList = indexGoodsModel.getContents();
            initViewPager(adURLList);
        } else {
            BBSHomeReturnModel mol = (BBSHomeReturnModel) obj;
            // The pinned list, even an empty one, replaces topBBSList. Every other response is
            // handled as the regular list.
            if (mol instanceof TopBBSReturnModel) {
                topBBSList.clear();
                topBBSList.addAll(mol.getContents());
                loadList();
            } else {
                // Any regular list answer ends the load more, so a later error does not step page
                // back.
                loadingMore = false;
                // For an empty answer with no listener set yet, a no-op listener is installed, so
                // the empty answer shows no message.
                if (mol.getContents().size() == 0) {
                    if (mListener != null) {
                        mListener.noMoreData();
                    } else {
                        setListener(new DataCheckListener() {
                            @Override
                            public void noMoreData() {
                            }
                        });
                    }
                }
                // Only a page 1 answer clears the list; pages after the first append to it.
                if (!pullFromBottom) {
                    pullFromBottom = false;
                    homeBBSList.clear();
                }
                homeBBSList.addAll(mol.getContents());
                // A new adapter is built over the same homeBBSList for every answer.
                adapter = new BBSHomeAdapter(getActivity(), homeBBSList);
                lv_home_bbs.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
        if (loadingMore) {
            loadingMore = false;
            // Example: page 3 fails, so page returns to 2 and the next pull asks for 3 again.
            page--;
        }
    }

    /**
     * 显示置顶帖子
     */
    private void loadList() {
        // A new adapter is built each time over the current topBBSList.
        topAdapter = new TopBBSAdapter(getActivity(), topBBSList);
        lv_top_bbs.setAdapter(topAdapter);
        topAdapter.notifyDataSetChanged();
    }
}

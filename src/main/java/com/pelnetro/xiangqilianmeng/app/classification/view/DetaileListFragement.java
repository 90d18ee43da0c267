/*
 * Shows one sort order of a category's goods in a RecyclerView with pull-to-refresh and pull-up
 * paging. Tapping a row can toggle a shop's collection state or open its ShopActivity. initHttp
 * sends the arguments from newInstance with the page number fen through DetaileContorller.
 * requestSuccess replaces the list on page 1 and appends later pages, and for a BaseModel reply it
 * flips the collection state of the row stored in souchangPosition.
 */
package com.pelnetro.xiangqilianmeng.app.classification.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.classification.adater.DetaileRecyclerAdapter;
import com.pelnetro.xiangqilianmeng.app.classification.contorller.DetaileContorller;
import com.pelnetro.xiangqilianmeng.app.classification.model.DetaileItemModel;
import com.pelnetro.xiangqilianmeng.app.classification.model.GoodsClassifyModel;
import com.pelnetro.xiangqilianmeng.app.classification.model.UploadGoodsClassifyModel;
import com.pelnetro.xiangqilianmeng.app.classification.model.UploadModifyCollection;
import com.pelnetro.xiangqilianmeng.app.homepage.model.BaseModel;
import com.pelnetro.xiangqilianmeng.app.homepage.view.ShopActivity;
import com.pelnetro.xiangqilianmeng.base.BaseFragment;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * recycler界面中的数据
 */
public class DetaileListFragement extends BaseFragment implements DetaileRecyclerAdapter.OnItemListener, DetaileRecyclerAdapter.SoucangItem, OnPullListener {

    private View view;
    @BindView(R.id.dlf_recyclerview)
    RecyclerView dlf_recyclerview;
    /**
     * Holds the sort order from the "page" argument (1 to 3) and is sent as orderbBy; the page
     * number itself is fen.
     */
    private int page;
    private DetaileRecyclerAdapter adpter;
    private DetaileRecyclerAdapter.MyViewHolder viewHolder;
    private List<GoodsClassifyModel.Contents> datalist = new ArrayList<>();
    List<GoodsClassifyModel.Contents.Goods> listadater = new ArrayList<>();
    private int goodstype;
    private String userId;
    /**
     * Row of the last collection request; a second tap before the reply arrives overwrites it, and
     * the reply then flips that later row.
     */
    private int souchangPosition;
    private AbsRefreshLayout mLoader;
    /**
     * Page number sent to the server; onRefresh resets it to 1 and onLoading raises it before each
     * request.
     */
    private int fen = 1;
    /** True while a pull-up page is on its way; a failure takes fen back to the page shown. */
    private boolean loadingMore;

    public static DetaileListFragement newInstance(int items, int goodstype, String userId) {
        DetaileListFragement lf = new DetaileListFragement();
        Bundle args = new Bundle();
        args.putInt("page", items);
        args.putInt("goodstype", goodstype);
        args.putString("userId", userId);
        lf.setArguments(args);
        return lf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detaile_list, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        goodstype = bundle.getInt("goodstype");
        page = bundle.getInt("page");
        userId = bundle.getString("userId");
        mLoader = new NestRefreshLayout(dlf_recyclerview);
        mLoader.setOnLoadingListener(this);
        mLoader.setPullLoadEnable(true);
        mLoader.setPullRefreshEnable(true);
        // The first request goes out before any adapter exists; initRecycler runs only when a
        // page-1 reply arrives.
        initHttp();
        return view;
    }

    private void initHttp() {
        UploadGoodsClassifyModel model = new UploadGoodsClassifyModel();
        model.setPage(fen);
        model.setOrderbBy(page);
        model.setType(goodstype);
        model.setUserName(userId);
        new DetaileContorller(getActivity(), this).httpToGoodsClassify(model);
    }

    private void initRecycler() {
        dlf_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps the current datalist reference, which is why a new adapter is built
        // each time a first page replaces that list.
        adpter = new DetaileRecyclerAdapter(datalist, getActivity(), listadater, this);
        dlf_recyclerview.setAdapter(adpter);
        adpter.setOnItemListener(this);

    }

    @Override
    public void onClick(DetaileRecyclerAdapter.MyViewHolder viewHolder, int position, List<DetaileItemModel> itemList) {
        this.viewHolder = viewHolder;
        ToastUtils.showShort("aaaaa");
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        if (obj instanceof GoodsClassifyModel) {
            mLoader.onLoadFinished();
            loadingMore = false;
            GoodsClassifyModel resultModel = (GoodsClassifyModel) obj;
            // A null contents list leaves the shown rows alone, and fen keeps the value it was
            // sent with.
            if (resultModel.getContents() != null) {
                // For example, a refresh sets fen to 1 and the reply replaces datalist; after two
                // pull-ups fen is 3 and those rows are appended.
                if (fen == 1) {
                    datalist = resultModel.getContents();
                    initRecycler();
                } else {
                    datalist.addAll(resultModel.getContents());
                }
                adpter.notifyDataSetChanged();
            }
        } else if (obj instanceof BaseModel) {
            // Flips 0 to 1 and any other value to 0, which matches the value clicksc asked the
            // server to set.
            if (datalist.get(souchangPosition).getCollectionState() == 0) {
                datalist.get(souchangPosition).setCollectionState(1);
            } else {
                datalist.get(souchangPosition).setCollectionState(0);
            }
            adpter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        mLoader.onLoadFinished();
        // Only a failed pull-up rolls fen back, for example from 3 to 2, so the next pull-up asks
        // for the same page again; a failed refresh leaves fen at 1.
        if (loadingMore) {
            loadingMore = false;
            fen--;
        }
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void clicksc(int position) {

        UploadModifyCollection uploadModifyCollection = new UploadModifyCollection();

        // Without a userId no request is sent and the tap does nothing.
        if (datalist != null && userId != null) {
            uploadModifyCollection.setUserName(userId);
            uploadModifyCollection.setMid("" + datalist.get(position).getUid());
            uploadModifyCollection.setCtype(1);
            souchangPosition = position;// 记录联网后 收藏标示
            // Asks for the opposite of the row's current state: 0 sends 1, and any other value
            // sends 0.
            uploadModifyCollection.setCollection(datalist.get(position).getCollectionState() == 0 ? 1 : 0);
            new DetaileContorller(getActivity(), this).httpToModifyCollection(uploadModifyCollection);
        }
    }

    @Override
    public void jindian(int position) {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        intent.putExtra("spm", datalist.get(position).getUserNickName());
        intent.putExtra("yhm", datalist.get(position).getUserName());
        startActivity(intent);
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        fen = 1;
        initHttp();
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // fen is raised before the request is built, so the request carries the next page number.
        fen++;
        loadingMore = true;
        initHttp();
    }
}

/*
 * Shows the home page: a picture pager on top, a goods grid below and an underlined text that
 * opens the dialer. When the view is created, it binds its views and sends one request through
 * MainHomeContorl, passing itself to receive the answer. requestSuccess splits the returned goods:
 * the first five feed the ViewPagerPlayer and the rest feed the grid adapter. Grid taps open
 * ShopActivity for the tapped item, and errors show the error code as a toast.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.view;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.homepage.adater.mhpGridViewAdater;
import com.pelnetro.xiangqilianmeng.app.homepage.contorl.MainHomeContorl;
import com.pelnetro.xiangqilianmeng.app.homepage.model.IndexGoodsModel;
import com.pelnetro.xiangqilianmeng.base.BaseFragment;
import com.pelnetro.xiangqilianmeng.base.MyGridView;
import com.pelnetro.xiangqilianmeng.utils.FastDoubleClickUtil;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;
import com.pelnetro.xiangqilianmeng.utils.viewPager.ViewPagerPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainHomePage extends BaseFragment {
    private View mHomePageView;


    /**
     * Holds at most the first five goods of the latest answer.
     */
    private List<IndexGoodsModel.OtherGoods> headlist =new ArrayList<>();
    /**
     * Holds goods from index 5 on. The grid adapter and its click listener both read this same
     * list.
     */
    private List<IndexGoodsModel.OtherGoods> otherlist =new ArrayList<>();

    @BindView(R.id.mhp_viewpager)
    ViewPager mhp_viewpager;
    @BindView(R.id.mhp_gridview)
    MyGridView mhp_gridview;
    @BindView(R.id.mhp_textview)
    TextView mhp_textview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHomePageView = inflater.inflate(R.layout.activity_mainhomepage, null);
        ButterKnife.bind(this, mHomePageView);
        initHttp();
        mhp_textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return mHomePageView;
    }
    private mhpGridViewAdater adater;
    //初始化Http
    private void initHttp() {
        // Passing this as the VRequest routes the answer back to requestSuccess or
        // requestErrorCode below.
        MainHomeContorl mainHomeContorl = new MainHomeContorl(getActivity(),this);
        mainHomeContorl.httpToIndexGoods();
    }

    //初始化GridView
    private void initGridView() {
        // Any exception while building or setting the adapter is only logged, and the click
        // listener below is still attached.
        try {
            //网格
            adater = new mhpGridViewAdater(otherlist, getActivity());
            mhp_gridview.setFocusable(false);
            mhp_gridview.setAdapter(adater);

        } catch (Exception e) {
            Log.v("catch", e.toString());
        }
        mhp_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that FastDoubleClickUtil reports as too quick open nothing.
                if(!FastDoubleClickUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    // position indexes otherlist, the same list the adapter was built from, so the
                    // extras describe the tapped cell.
                    intent.putExtra("spm", otherlist.get(position).getUserNickName());
                    intent.putExtra("yhm",otherlist.get(position).getUserName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Each call builds a fresh ViewPagerPlayer over the given list.
     */
    public void initViewPager(List<IndexGoodsModel.OtherGoods> vpList) {
        ViewPagerPlayer vp = new ViewPagerPlayer(mhp_viewpager, vpList, getActivity());
        vp.show();
    }

    @OnClick(R.id.mhp_textview)
    public void TextClick() {
        // ACTION_DIAL only fills in the dialer with the number, and the user still has to place
        // the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:10000"));
        //启动
        startActivity(phoneIntent);
    }

  @Override
  public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        IndexGoodsModel  indexGoodsModel = (IndexGoodsModel) obj;
        // 前5个用于轮播，其余用于网格
        // A second answer replaces the goods of the first one.
        headlist.clear();
        otherlist.clear();
        // For example, 3 goods give headCount 3, so all go to the pager and the grid stays empty,
        // while 8 goods put indexes 0–4 in the pager.
        int headCount = Math.min(5, indexGoodsModel.getContents().size());
        for (int i = 0; i < headCount; i++) {
           headlist.add(indexGoodsModel.getContents().get(i));
        }

        // This starts at 5 whatever headCount is. With 8 goods, indexes 5–7 go to the grid, and
        // with 5 or fewer the loop does nothing.
        for (int i = 5; i < indexGoodsModel.getContents().size(); i++) {
            otherlist.add(indexGoodsModel.getContents().get(i));
        }
      // Every answer rebuilds the pager player and the grid adapter from the refilled lists.
      initViewPager(headlist);
      initGridView();
  }

    @Override
    public void requestErrorCode(String errorCode) {
        super.requestErrorCode(errorCode);
        // The raw error code string is shown to the user as it is.
        ToastUtils.showShort(errorCode);
    }

}

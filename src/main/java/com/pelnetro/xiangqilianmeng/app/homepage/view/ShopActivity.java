package com.pelnetro.xiangqilianmeng.app.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetro.xiangqilianmeng.R;
import com.pelnetro.xiangqilianmeng.app.homepage.adater.ShopAdater;
import com.pelnetro.xiangqilianmeng.app.homepage.contorl.ShopContorl;
import com.pelnetro.xiangqilianmeng.app.homepage.model.ShopGoodsListModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.ShopIndexPicModel;
import com.pelnetro.xiangqilianmeng.base.BaseActivity;
import com.pelnetro.xiangqilianmeng.base.MyGridView;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;
import com.pelnetro.xiangqilianmeng.utils.viewPager.ViewPagerPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺页面: the shop's pictures in a pager and its goods in a grid. The extra "spm" is the title
 * (shop nickname), "yhm" the shop's user name; a goods cell opens ProductDetailsActivity.
 */
public class ShopActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ViewPager shop_viewpager;
    private MyGridView shop_gridview;
    private ShopAdater adater;
    private List<ShopGoodsListModel.Contents> goodsList = new ArrayList<>();
    private String yhm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        setBarTitle(getIntent().getStringExtra("spm"));
        showBack();
        yhm = getIntent().getStringExtra("yhm");
        shop_viewpager = (ViewPager) findViewById(R.id.shop_viewpager);
        shop_gridview = (MyGridView) findViewById(R.id.shop_gridview);
        shop_gridview.setFocusable(false);
        adater = new ShopAdater(goodsList, this);
        shop_gridview.setAdapter(adater);
        shop_gridview.setOnItemClickListener(this);
        initHttp();
    }

    // Each request gets its own controller: a controller holds one request.
    private void initHttp() {
        Map<String, Object> picModel = new HashMap<>();
        picModel.put("userName", yhm);
        new ShopContorl(this).httpToShopIndexPic(picModel);
        Map<String, Object> goodsModel = new HashMap<>();
        goodsModel.put("userName", yhm);
        goodsModel.put("page", 1);
        new ShopContorl(this).httpToShopGoodsList(goodsModel);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("uid", "" + goodsList.get(position).getId());
        intent.putExtra("goodsName", goodsList.get(position).getGoodsName());
        startActivity(intent);
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
        if (obj instanceof ShopIndexPicModel) {
            List<String> urls = new ArrayList<>();
            for (ShopIndexPicModel.Contents pic : ((ShopIndexPicModel) obj).getContents()) {
                urls.add(pic.getPicUrl());
            }
            new ViewPagerPlayer(shop_viewpager, urls, this, 1).show();
        } else if (obj instanceof ShopGoodsListModel) {
            goodsList.clear();
            goodsList.addAll(((ShopGoodsListModel) obj).getContents());
            adater.notifyDataSetChanged();
        }
    }

    @Override
    public void requestErrorCode(String errorMessage) {
        super.requestErrorCode(errorMessage);
        ToastUtils.showShort(errorMessage);
    }
}

/*
 * Loads a shop's page pictures and its product list through the inherited controller pipeline.
 * Each method serializes the caller's object, prepares a POST to its endpoint and starts the
 * request.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.contorl;

import android.content.Context;

import com.pelnetro.xiangqilianmeng.app.homepage.model.ShopGoodsListModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.ShopIndexPicModel;
import com.pelnetro.xiangqilianmeng.base.BaseController;
import com.pelnetro.xiangqilianmeng.base.Constant;

public class ShopContorl extends BaseController {
    public ShopContorl(Context mContext) {
        super(mContext);
    }

    //获取商铺页图片 URL
    private String urlShopIndexPic = "shop/merchant/getShopIndexPic";

    //获取商铺产品列表 URL
    private String urlShopGoodsList = "shop/merchant/getShopGoodsList";

    // 获取商铺页图片
    public void httpToShopIndexPic(Object object){
        // ShopIndexPicModel is the class paired with this request, so the caller only supplies the
        // request fields.
        objectToJson(object, ShopIndexPicModel.class);
        prepare(urlShopIndexPic, Constant.RequestMethod.POST);
        start();
    }

    // 获取商铺产品列表
    public void httpToShopGoodsList(Object object){
        // Same three-step order as the picture request, paired with ShopGoodsListModel instead.
        objectToJson(object, ShopGoodsListModel.class);
        prepare(urlShopGoodsList, Constant.RequestMethod.POST);
        start();
    }
}

/*
 * Builds three product requests: toggling a favourite, loading one item, and loading its comments.
 * Each method takes a caller-built request object and runs the same inherited sequence:
 * objectToJson with a model class, prepare with the endpoint and POST, then start. Only the
 * one-argument constructor exists here, so no VRequest is passed in by this class.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.contorl;

import android.content.Context;

import com.pelnetro.xiangqilianmeng.app.homepage.model.BaseModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.GoodsCommentsModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.SingleGoodsModel;
import com.pelnetro.xiangqilianmeng.base.BaseController;
import com.pelnetro.xiangqilianmeng.base.Constant;

public class ProductContorl extends BaseController {
    public ProductContorl(Context mContext) {
        super(mContext);
    }

    // 收藏商品 URL
    private String urlModifyCollection = "shop/merchant/modifyCollection";
    // 查询单个商品
    private String urlSingleGoods = "shop/merchant/getSingleGoods";
    // 商品评论 URL
    private String urlGoodsComments = "shop/merchant/getGoodsComments";

    // 收藏商品
    public void httpToModifyCollection(Object object){
        // The caller's object is serialized as given. BaseModel is the class paired with this
        // call, unlike the more specific models the other two methods use.
        objectToJson(object, BaseModel.class);
        prepare(urlModifyCollection, Constant.RequestMethod.POST);
        start();
    }

    // 查询单个商品
    public void httpToSingleGoods(Object object){
        // Like the other methods, the object must be serialized before prepare sets the endpoint
        // and start sends the request.
        objectToJson(object, SingleGoodsModel.class);
        prepare(urlSingleGoods, Constant.RequestMethod.POST);
        start();
    }

    // 商品评论
    public void httpToGoodsComments(Object object){
        // The caller builds the request object. UploadGoodsCommentsModel, with a goods id and an
        // offset, fits that shape.
        objectToJson(object, GoodsCommentsModel.class);
        prepare(urlGoodsComments, Constant.RequestMethod.POST);
        start();
    }
}

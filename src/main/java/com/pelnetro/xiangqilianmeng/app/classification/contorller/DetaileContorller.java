/*
 * Sends the two POST requests behind the category detail lists. One fetches a page of a category's
 * goods and the other changes a shop's collection state. Each method calls objectToJson with the
 * body and the result class, then prepare with the path, then start, and keeps that order.
 */
package com.pelnetro.xiangqilianmeng.app.classification.contorller;

import android.content.Context;

import com.pelnetro.xiangqilianmeng.app.classification.model.GoodsClassifyModel;
import com.pelnetro.xiangqilianmeng.app.homepage.model.BaseModel;
import com.pelnetro.xiangqilianmeng.base.BaseController;
import com.pelnetro.xiangqilianmeng.base.Constant;
import com.pelnetro.xiangqilianmeng.base.VRequest;

//  加载分类页 详情页总数据
public class DetaileContorller extends BaseController {

    private String urlGoodsClassify = "shop/merchant/getGoodsClassify";
    private String urlModifyCollection = "shop/merchant/modifyCollection";    //收藏请求路径

    public DetaileContorller(Context mContext) {
        super(mContext);
    }

    /**
     * DetaileListFragement passes itself as the VRequest here, and its requestSuccess and
     * requestErrorCode overrides handle the replies.
     */
    public DetaileContorller(Context mContext, VRequest vRequest) {
        super(mContext, vRequest);
    }

    public void httpToGoodsClassify(Object object)
    {
        // GoodsClassifyModel is the type that DetaileListFragement.requestSuccess tests for with
        // instanceof to tell a list reply from a collection reply.
        objectToJson(object, GoodsClassifyModel.class);
        prepare(urlGoodsClassify, Constant.RequestMethod.POST);
        start();
    }

    public void httpToModifyCollection(Object object)
    {
        objectToJson(object, BaseModel.class);
        prepare(urlModifyCollection, Constant.RequestMethod.POST);
        start();
    }
}

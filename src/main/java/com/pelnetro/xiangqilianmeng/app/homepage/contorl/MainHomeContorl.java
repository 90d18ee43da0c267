/*
 * Asks the server for the home page goods through the request pipeline inherited from
 * BaseController: each request serializes a body with objectToJson, calls prepare with the
 * relative URL and POST, then calls start. The two-argument constructor also hands over a
 * VRequest. MainHomePage passes itself there, so its requestSuccess and requestErrorCode overrides
 * receive the result.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.contorl;

import android.content.Context;

import com.pelnetro.xiangqilianmeng.app.homepage.model.IndexGoodsModel;
import com.pelnetro.xiangqilianmeng.base.BaseController;
import com.pelnetro.xiangqilianmeng.base.Constant;
import com.pelnetro.xiangqilianmeng.base.VRequest;

public class MainHomeContorl extends BaseController {
    public MainHomeContorl(Context mContext) {
        super(mContext);
    }

    public MainHomeContorl(Context mContext, VRequest vRequest) {
        super(mContext, vRequest);
    }

    //销售榜及分类 URL
    private String urlIndexGoods = "shop/merchant/getIndexAdv";


    // 商品类别
    public void httpToIndexGoods(){
        // The body is an empty Object. IndexGoodsModel is the class paired with this request, and
        // it is the type MainHomePage later casts the result to.
        Object object = new Object();
        objectToJson(object, IndexGoodsModel.class);
        prepare(urlIndexGoods, Constant.RequestMethod.POST);
        start();
    }
}

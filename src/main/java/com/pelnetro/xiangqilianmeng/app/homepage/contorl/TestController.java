/*
 * Sends one POST to a payment endpoint through the inherited BaseController pipeline, with both
 * the request object and its paired class supplied by the caller.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.contorl;

import android.content.Context;

import com.pelnetro.xiangqilianmeng.base.BaseController;
import com.pelnetro.xiangqilianmeng.base.Constant;

public class TestController extends BaseController{
    public TestController(Context mContext) {
        super(mContext);
    }
    private String url = "account/user/goodsPay";
    /**
     * Unlike the other controllers, the caller chooses dataType, so any model class can be paired
     * with this endpoint.
     */
    public void httpToGoodsPay(Object object, Class dataType){
        objectToJson(object,dataType);
        prepare(url, Constant.RequestMethod.POST);
        start();
    }


}

/*
 * Sends the goods search and hot keyword requests as POSTs, each built by objectToJson, prepare
 * and start in that order.
 */
package com.pelnetro.xiangqilianmeng.app.classification.contorller;

import android.content.Context;

import com.pelnetro.xiangqilianmeng.app.classification.model.HotKeyWordsModel;
import com.pelnetro.xiangqilianmeng.app.classification.model.searchGoodsModel;
import com.pelnetro.xiangqilianmeng.base.BaseController;
import com.pelnetro.xiangqilianmeng.base.Constant;

public class SeachContorller extends BaseController {

    private String urlSearchGoods = "shop/merchant/searchGoods";
    private String urlHotKeyWords = "shop/merchant/getHotKeyWords";

    /**
     * There is only a Context constructor, so unlike DetaileContorller no VRequest is handed in.
     */
    public SeachContorller(Context mContext) {
        super(mContext);
    }

    // 搜索接口
    public void httpToSearchGoods(Object obj) {
        // The class given here is the expected result type.
        objectToJson(obj, searchGoodsModel.class);
        prepare(urlSearchGoods, Constant.RequestMethod.POST);
        start();
    }

    // 热词接口
    public void httpToHotKeyWords() {
        // Hot keywords need no request body, so null is passed as the object while
        // HotKeyWordsModel is still given as the result class.
        objectToJson(null, HotKeyWordsModel.class);
        prepare(urlHotKeyWords, Constant.RequestMethod.POST);
        start();
    }
}

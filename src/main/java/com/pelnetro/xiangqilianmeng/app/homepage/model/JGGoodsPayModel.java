package com.pelnetro.xiangqilianmeng.app.homepage.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

/**
 * goodsPay answer: contents.charge is the charge handed to Pingpp.
 */
public class JGGoodsPayModel extends ReturnHeader {
    private Contents contents;

    public Contents getContents() {
        return contents;
    }

    public static class Contents {
        private String charge;

        public String getCharge() {
            return charge;
        }
    }
}

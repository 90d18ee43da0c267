package com.pelnetro.xiangqilianmeng.app.homepage.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * getShopIndexPic answer: the shop's pictures.
 */
public class ShopIndexPicModel extends ReturnHeader {
    private List<Contents> contents;

    public List<Contents> getContents() {
        return contents;
    }

    public static class Contents {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}

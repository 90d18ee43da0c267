package com.pelnetro.xiangqilianmeng.app.homepage.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * getShopGoodsList answer: one page of a shop's goods.
 */
public class ShopGoodsListModel extends ReturnHeader {
    private List<Contents> contents;

    public List<Contents> getContents() {
        return contents;
    }

    public static class Contents {
        private int id;
        private String goodsName;
        private String picUrl;
        private double price;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getPrice() {
            return price;
        }
    }
}

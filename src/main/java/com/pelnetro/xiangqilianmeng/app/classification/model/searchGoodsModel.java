/*
 * Maps one page of search results. Each entry carries the id, name, picture and price that
 * SearchResultAdapter shows.
 */
package com.pelnetro.xiangqilianmeng.app.classification.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * searchGoods answer: one page of matching goods.
 */
public class searchGoodsModel extends ReturnHeader {
    /**
     * Null if the answer has no contents.
     */
    private List<Contents> contents;

    public List<Contents> getContents() {
        return contents;
    }

    public static class Contents {
        /**
         * Goods id, used to open the chosen item after a tap.
         */
        private int id;
        private String goodsName;
        private String picUrl;
        /**
         * A double, so the displayed text follows Java's default number format.
         */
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

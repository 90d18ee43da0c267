/*
 * Maps the answer that lists a category's shops. Each shop carries its identity, totals,
 * collection state and some of its goods. collectionState is the only field that can be changed
 * after parsing, through its setter, so a screen can reflect a collect or cancel without fetching
 * again.
 */
package com.pelnetro.xiangqilianmeng.app.classification.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * getGoodsClassify answer: the shops of a category, each with some of its goods.
 */
public class GoodsClassifyModel extends ReturnHeader {
    /**
     * One entry per shop of the requested page; null if the answer has no contents.
     */
    private List<Contents> contents;

    public List<Contents> getContents() {
        return contents;
    }

    /**
     * A shop; collectionState is 1 when the caller collects it.
     */
    public static class Contents {
        private int uid;
        private String userName;
        private String userNickName;
        private String headPic;
        /**
         * Total sales across the shop's goods, as sent by the server.
         */
        private int goodsAllSalesNumber;
        /**
         * Number of goods the shop has; the goods list below may hold fewer.
         */
        private int totalGoods;
        /**
         * 1 means the requesting user collects this shop.
         */
        private int collectionState;
        private List<Goods> goods;

        public int getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getGoodsAllSalesNumber() {
            return goodsAllSalesNumber;
        }

        public int getTotalGoods() {
            return totalGoods;
        }

        public int getCollectionState() {
            return collectionState;
        }

        /**
         * Lets the screen update the row locally after a modifyCollection call succeeds, so the
         * shown state matches without reloading.
         */
        public void setCollectionState(int collectionState) {
            this.collectionState = collectionState;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        /**
         * A preview goods item: only picture and price, with no id or name.
         */
        public static class Goods {
            private String picUrl;
            private double price;

            public String getPicUrl() {
                return picUrl;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}

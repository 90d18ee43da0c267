package com.pelnetro.xiangqilianmeng.app.homepage.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * getSingleGoods answer.
 */
public class SingleGoodsModel extends ReturnHeader {
    private Contents contents;

    public Contents getContents() {
        return contents;
    }

    /**
     * collectionState is 1 when the caller collects these goods.
     */
    public static class Contents {
        private BasicInfo basicInfo;
        private List<Param> params;
        private List<Pics> pics;
        private Comments comments;
        private int collectionState;

        public BasicInfo getBasicInfo() {
            return basicInfo;
        }

        public List<Param> getParams() {
            return params;
        }

        public List<Pics> getPics() {
            return pics;
        }

        public Comments getComments() {
            return comments;
        }

        public int getCollectionState() {
            return collectionState;
        }

        public static class BasicInfo {
            private String userName;
            private String merchantName;
            private String goodsName;
            private int salesNumber;
            private String address;

            public String getUserName() {
                return userName;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getSalesNumber() {
                return salesNumber;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class Param {
            private int pid;
            private String contents;
            private double price;

            public int getPid() {
                return pid;
            }

            public String getContents() {
                return contents;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class Pics {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }

        public static class Comments {
            private int commentsNumber;

            public int getCommentsNumber() {
                return commentsNumber;
            }
        }
    }
}

/*
 * Maps the home page goods answer. Each entry carries a picture URL and the owning shop's user
 * name and nickname.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * getIndexAdv answer: goods with their shop's user name and nickname.
 */
public class IndexGoodsModel extends ReturnHeader {
    /**
     * Null if the answer has no contents.
     */
    private List<OtherGoods> contents;

    public List<OtherGoods> getContents() {
        return contents;
    }

    public static class OtherGoods {
        private String picUrl;
        /**
         * The shop's user name; the grid shows the nickname, and a tap opens the shop by its user
         * name.
         */
        private String userName;
        private String userNickName;

        public String getPicUrl() {
            return picUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserNickName() {
            return userNickName;
        }
    }
}

/*
 * Maps the goods comments answer. Each comment carries its id, the author's picture and nickname,
 * the time, the text and the chosen goods parameter. The id lets a caller continue after the last
 * comment it already holds.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * getGoodsComments answer: comments with an id after the offset.
 */
public class GoodsCommentsModel extends ReturnHeader {
    /**
     * Null if the answer has no contents.
     */
    private List<Contents> contents;

    public List<Contents> getContents() {
        return contents;
    }

    public static class Contents {
        /**
         * Used as the offset for the next request: comments with a higher id come back.
         */
        private int id;
        private String headPic;
        private String userNickName;
        private String dateTime;
        private String content;
        /**
         * The parameter option the commenter bought, as text.
         */
        private String goodsParameter;

        public int getId() {
            return id;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getContent() {
            return content;
        }

        public String getGoodsParameter() {
            return goodsParameter;
        }
    }
}

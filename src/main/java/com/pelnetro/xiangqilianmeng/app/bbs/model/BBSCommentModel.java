/*
 * Holds one comment on a forum post and also serves as the request body for listing or posting
 * comments. The request side is written through the setters of pid, page, userName and content.
 * The display side is read through the getters of content, headPic, userNickName and dateTime.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.model;

/**
 * A post comment row; also the getPostComments {pid,page} and commentPost {pid,userName,content} requests.
 */
public class BBSCommentModel {
    /**
     * Has a setter but no getter, so it is only written before a request goes out.
     */
    private String pid;
    private String page;
    private String userName;
    private String content;
    /**
     * headPic, userNickName and dateTime have getters but no setters, so nothing in this class
     * assigns them.
     */
    private String headPic;
    private String userNickName;
    private String dateTime;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}

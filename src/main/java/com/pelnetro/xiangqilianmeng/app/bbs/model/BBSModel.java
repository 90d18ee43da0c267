/*
 * Holds one forum post and also serves as the request body for publishing one. The request side
 * sets userName, title and content. The display side reads id, title, content, dateTime,
 * commentNumber and the three flags. The class writes no read-only field itself.
 */
package com.pelnetro.xiangqilianmeng.app.bbs.model;

/**
 * One forum post (list rows) and the publishPost request {userName,title,content}.
 * The flags official/politics/special are "0" or "1".
 */
public class BBSModel {
    /**
     * Read-only here: there is no setter, so a post built for publishing carries a null id.
     */
    private String id;
    private String userName;
    private String title;
    private String content;
    private String dateTime;
    /**
     * Kept as a String, so a caller that needs a number must parse it.
     */
    private String commentNumber;
    /**
     * These three flags default to "0" and have no setters. A post built with the setters alone
     * therefore always carries "0" for all three.
     */
    private String official = "0";
    private String politics = "0";
    private String special = "0";

    public String getId() {
        return id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getOfficial() {
        return official;
    }

    public String getPolitics() {
        return politics;
    }

    public String getSpecial() {
        return special;
    }
}

package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * A notice row of getMoreNews.
 */
public class MessageModel {
    private int id;
    private String title;
    private String time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}

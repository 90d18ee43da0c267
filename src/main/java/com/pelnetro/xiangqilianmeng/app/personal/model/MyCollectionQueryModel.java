package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * userName and page: getMyCollections (id cursor), getMyPost and myTakePartInPost (page number).
 */
public class MyCollectionQueryModel {
    private String userName;
    private String page;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPage(String page) {
        this.page = page;
    }
}

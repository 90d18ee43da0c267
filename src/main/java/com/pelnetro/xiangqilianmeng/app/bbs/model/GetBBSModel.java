package com.pelnetro.xiangqilianmeng.app.bbs.model;

/**
 * getIndexPost request: orderBy 1 newest, 2 oldest, 3 most comments, 4 fewest.
 */
public class GetBBSModel {
    private String orderBy;
    private String page;

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPage(String page) {
        this.page = page;
    }
}

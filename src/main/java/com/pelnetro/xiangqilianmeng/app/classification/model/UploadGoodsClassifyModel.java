package com.pelnetro.xiangqilianmeng.app.classification.model;

/**
 * getGoodsClassify request: page from 1, orderbBy 1 overall, 2 sales, 3 collections; type is the category.
 */
public class UploadGoodsClassifyModel {
    private int page;
    private int orderbBy;
    private int type;
    private String userName;

    public void setPage(int page) {
        this.page = page;
    }

    public void setOrderbBy(int orderbBy) {
        this.orderbBy = orderbBy;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

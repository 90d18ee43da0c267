/*
 * Request body for one page of goods matching a search string.
 */
package com.pelnetro.xiangqilianmeng.app.classification.model;

/**
 * searchGoods request; page from 1.
 */
public class UploadSearchGoods {
    private String searchStr;
    private int page;

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

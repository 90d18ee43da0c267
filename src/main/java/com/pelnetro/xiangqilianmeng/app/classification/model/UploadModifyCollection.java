/*
 * Request body for collecting or uncancelling a shop, sent with the user, the shop's mid, a
 * collection type and the wanted state.
 */
package com.pelnetro.xiangqilianmeng.app.classification.model;

/**
 * modifyCollection request for a shop: mid with ctype 1; collection 1 collects, 0 cancels.
 */
public class UploadModifyCollection {
    private String userName;
    private String mid;
    /**
     * 1 marks the target as a shop, per this request's use.
     */
    private int ctype;
    /**
     * 1 to collect, 0 to cancel.
     */
    private int collection;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}

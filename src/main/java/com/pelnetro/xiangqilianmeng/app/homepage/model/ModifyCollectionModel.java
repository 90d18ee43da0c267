/*
 * Request body for collecting or cancelling one goods item, with the user, the goods id gid and
 * the wanted state.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.model;

/**
 * modifyCollection request for goods; collection 1 collects, 0 cancels.
 */
public class ModifyCollectionModel {
    private String userName;
    private String gid;
    private int collection;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}

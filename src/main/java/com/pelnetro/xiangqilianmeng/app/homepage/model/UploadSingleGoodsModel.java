package com.pelnetro.xiangqilianmeng.app.homepage.model;

/**
 * getSingleGoods request.
 */
public class UploadSingleGoodsModel {
    private String gid;
    private String userName;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

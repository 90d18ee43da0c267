package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * A collected goods row.
 */
public class MyCollectionBean {
    private int id;
    private String gid;
    private String picUrl;
    private String goodsName;
    private String dateTime;
    private String price;

    public int getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPrice() {
        return price;
    }
}

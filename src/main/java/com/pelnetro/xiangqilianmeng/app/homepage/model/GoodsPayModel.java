/*
 * Request body for paying for goods. A caller fills the setters with the goods, buyer, amount,
 * chosen param, address and payment type before sending. The class has only setters, so nothing
 * here reads the values back.
 */
package com.pelnetro.xiangqilianmeng.app.homepage.model;

/**
 * goodsPay request.
 */
public class GoodsPayModel {
    private String goodsName;
    private String payType;
    private String gid;
    private String userName;
    /**
     * Number of items to buy; an int that defaults to 0 if never set.
     */
    private int count;
    private String param;
    private String address;
    private String pid;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}

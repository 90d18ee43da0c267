package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * getMyPurchase / getMySold request; orderId is the id cursor, -1 from the start.
 */
public class MyBoughtQueryModel {
    private String userName;
    private String orderId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * A sale row; headPic and userNickName are the buyer's.
 */
public class MySoldBean {
    private int id;
    private String headPic;
    private String userNickName;
    private String picUrl;
    private String goodsName;
    private double goodsPrice;
    private String goodsParameter;
    private int buyCount;
    private double totalPrices;
    private double expressFee;
    private String userName;
    private String gid;

    public int getId() {
        return id;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsParameter() {
        return goodsParameter;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public double getTotalPrices() {
        return totalPrices;
    }

    public double getExpressFee() {
        return expressFee;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}

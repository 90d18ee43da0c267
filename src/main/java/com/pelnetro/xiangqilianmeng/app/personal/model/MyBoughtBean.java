package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * A purchase row; headPic, nickname and userName are the seller's.
 */
public class MyBoughtBean {
    private int id;
    private String headPic;
    private String nickname;
    private String userName;
    private String picUrl;
    private String goodsName;
    private double goodsPrice;
    private String goodsParameter;
    private int buyCount;
    private double totalPrices;
    private double expressFee;

    public int getId() {
        return id;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return userName;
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
}

package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * changePersonalNews request; key userNickName or userAddress, val the new value.
 */
public class UpdateModel {
    private String userName;
    private String key;
    private String val;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVal(String val) {
        this.val = val;
    }
}

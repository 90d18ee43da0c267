package com.pelnetro.xiangqilianmeng.app.personal.model;

/**
 * A user (login, getMyInfo); userRole "0" is a plain user, anything else a shop.
 */
public class PersonalInfoModel {
    private String userNickName;
    private String headPic;
    private String userAddress;
    private int uid;
    private String userRole;

    public String getUserNickName() {
        return userNickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public int getUid() {
        return uid;
    }

    public String getUserRole() {
        return userRole;
    }
}

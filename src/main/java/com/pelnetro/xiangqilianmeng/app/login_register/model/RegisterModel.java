package com.pelnetro.xiangqilianmeng.app.login_register.model;

/**
 * User name and password (login, signUp, forgetPassword); userName alone for uploads.
 */
public class RegisterModel {
    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Shared constants: the API base URL, the request method kinds and two preference key names. The
 * URL is read once, at class load, from the xqlm.server system property, with a built-in fallback.
 */
package com.pelnetro.xiangqilianmeng.base;

public class Constant {
    //请求网络数据的接口
    public static final String SERVER = System.getProperty("xqlm.server", "http://203.0.113.10:8081/api/1.0/");

    public enum RequestMethod{
        POST,GET,IMG_UPLOAD
    }
    public static final String NICKNAME = "userNickName";
    public static final String ADDRESS = "userAddress";


    public Constant() {
    }
}

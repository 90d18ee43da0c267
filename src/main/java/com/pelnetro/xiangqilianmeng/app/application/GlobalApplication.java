/*
 * Runs once per process at application start. It sets up the shared toast helper, the preferences
 * helper and a single Volley request queue, which the rest of the app reaches through the static
 * queue field or getHttpQueue.
 */
package com.pelnetro.xiangqilianmeng.app.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelnetro.xiangqilianmeng.utils.SharePreferenceUtils;
import com.pelnetro.xiangqilianmeng.utils.ToastUtils;

/**
 * 全局的application
 */
public class GlobalApplication extends Application {

    /**
     * 网络请求队列
     */
    public static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(getApplicationContext());// 初始化toast
        queue = Volley.newRequestQueue(getApplicationContext());// 初始化网络请求队列
        SharePreferenceUtils.init(getApplicationContext());// 初始化SharedPreference

    }

    public static RequestQueue getHttpQueue() {
        return queue;
    }

}

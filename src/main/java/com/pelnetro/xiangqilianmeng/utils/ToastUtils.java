/*
 * Static toast helpers that show a short or long message using a context saved once by init.
 */
package com.pelnetro.xiangqilianmeng.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Must be set through init before any show call. It is held as long as the class stays loaded.
     */
    static Context context;

    /**
     * 初始化上下文
     */
    public static void init(Context mContext){
        context = mContext;
    }

    /**
     * shortTime 实现方法
     */
    public static void showShort(String message) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
    public static void showShort(int messageId) {
            // The id is resolved to text through the saved context.
            Toast.makeText(context, context.getText(messageId),Toast.LENGTH_SHORT).show();
    }

    /**
     * LongTime 实现方法
     */
    public static void showLong(String message) {
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }
}

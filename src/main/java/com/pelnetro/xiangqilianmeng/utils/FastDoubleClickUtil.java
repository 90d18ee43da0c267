/*
 * Global throttle that reports whether this call came within one second of the previous call.
 */
package com.pelnetro.xiangqilianmeng.utils;

public class FastDoubleClickUtil {

    private static long lastClickTime;    //上次点击的时间
    private static final int MIN_CLICK_DELAY_TIME = 1000;  //连续点击的间隔时间，即防止重复点击的间隔时间


    public static boolean isFastDoubleClick(){
        long time = System.currentTimeMillis(); //当前系统时间
        long timeD = time - lastClickTime;  //当前系统时间与上一次点击时间之间的时间间隔
        // The time is stored on every call, including rejected ones, so taps 500 ms apart keep
        // returning true. A zero or negative gap returns false.
        lastClickTime =  System.currentTimeMillis();
        if (  0<timeD && timeD<MIN_CLICK_DELAY_TIME){ //如果时间间隔大于0且小于最小的防止连续点击的时间间隔，说明操作过快
            return true;
        }
        return false;
    }
}

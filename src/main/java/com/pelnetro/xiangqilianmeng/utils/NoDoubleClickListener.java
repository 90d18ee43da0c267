/*
 * Click listener that forwards a click to onNoDoubleClick only when more than one second has
 * passed since the last accepted click. Each instance tracks its own time.
 */
package com.pelnetro.xiangqilianmeng.utils;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Log.v("abc",currentTime+"");
        // The time advances only on accepted clicks. After an accepted click at t, a click at
        // t+1000 is dropped and one at t+1001 fires.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    protected abstract void onNoDoubleClick(View view);

}

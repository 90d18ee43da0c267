/*
 * Shows an inflated layout in a PopupWindow at the bottom of the screen, at a size fixed by the
 * caller, with optional dismiss on outside touch. popwinShow must run first, because it creates
 * the window that returnPop, showView and popwinAcreage use.
 */
package com.pelnetro.xiangqilianmeng.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class PopWinUtils {
    //上下文
    private Context context;
    //布局
    private View view;
    private int layoutID;
    /**
     * This flag is unboxed in popwinShow, so it must not be null.
     */
    private Boolean outsideTouchable;
    private PopupWindow mPopWindow;

    public PopWinUtils(Context context, int layoutID, Boolean outsideTouchable) {
        this.context = context;
        this.layoutID = layoutID;
        this.outsideTouchable = outsideTouchable;
    }

    public View popwinShow(int width, int height) {
        view = LayoutInflater.from(context).inflate(layoutID, null);
        mPopWindow = new PopupWindow(view);
        //设置popwindow的尺寸
        popwinAcreage(width,height);
        //设置触碰屏幕,popwindow是否消失
        if (outsideTouchable) {
            mPopWindow.setOutsideTouchable(true);
        }
        //设置popwindow显示的位置
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Returned so the caller can find and wire child views of the inflated layout.
        return view;
    }

    /**
     * 消失popwindow
     */
    public void returnPop() {
        mPopWindow.dismiss();
    }

    public void showView() {
        // Shows again the window built by the last popwinShow, without inflating the layout again.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 設置popwindow的尺寸
     * @param width 寬
     * @param height 高
     */
    public void popwinAcreage(int width,int height){
        //寬
        mPopWindow.setWidth(width);
        //高
        mPopWindow.setHeight(height);
    }
}

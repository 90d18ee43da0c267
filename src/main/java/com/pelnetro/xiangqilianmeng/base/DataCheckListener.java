/*
 * Callback for list screens to signal that no further records remain to load.
 */
package com.pelnetro.xiangqilianmeng.base;

public interface DataCheckListener {
    /**
     * 当第一次全部数据获下来以后调用.
     * 当下拉加载显示"没有更多记录"的时候也需要调用该方法.
     */
    void noMoreData();

}

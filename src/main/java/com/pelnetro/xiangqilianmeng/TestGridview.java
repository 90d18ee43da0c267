package com.pelnetro.xiangqilianmeng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all its rows inside a ScrollView.
 */
public class TestGridview extends GridView {

    public TestGridview(Context context) {
        super(context);
    }

    public TestGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as all its rows, so the enclosing ScrollView does the scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

package com.pelnetro.xiangqilianmeng.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling child from XML (ListView, GridView, ScrollView...). A header
 * sits just above it and a footer just below; both are shown by scrolling this layout. Pulling down
 * while the child is at its top and releasing once the header is fully shown calls
 * OnHeaderRefreshListener; pulling up at the child's end does the same with the footer and
 * OnFooterRefreshListener (a list with no rows has nothing to load after, so it starts no pull up).
 * on*RefreshComplete hides them again.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView headerView;
    private TextView footerView;
    private View contentView;
    private int barHeight;
    private int touchSlop;
    private int lastX, lastY, startY, startScroll;
    private int pullState = PULL_NONE;
    private boolean footerHide;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = newBar("下拉刷新");
        // The negative margin puts the header above the top edge, so the content fills the view.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.topMargin = -barHeight;
        addView(headerView, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(1);
        footerView = newBar("上拉加载更多");
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    private TextView newBar(String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /** Keeps the footer out of the layout (no blank space under short content) except while pulling up. */
    public void setFooterViewHide() {
        footerHide = true;
        footerView.setVisibility(GONE);
    }

    public void onHeaderRefreshComplete() {
        scrollTo(0, 0);
        headerView.setText("下拉刷新");
    }

    public void onFooterRefreshComplete() {
        scrollTo(0, 0);
        footerView.setText("上拉加载更多");
        if (footerHide) {
            footerView.setVisibility(GONE);
        }
    }

    private boolean canContentScroll(int direction) {
        if (contentView instanceof AbsListView) {
            AbsListView list = (AbsListView) contentView;
            if (list.getChildCount() == 0) {
                return false;
            }
            if (direction < 0) {
                return list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop();
            }
            return list.getLastVisiblePosition() < list.getCount() - 1
                    || list.getChildAt(list.getChildCount() - 1).getBottom() > list.getHeight() - list.getPaddingBottom();
        }
        return contentView.canScrollVertically(direction);
    }

    /** Starts a pull when the move is vertical, past the slop, and the content is at that end. */
    private boolean startPull(int dx, int dy, int y) {
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && headerListener != null && !canContentScroll(-1)) {
            pullState = PULL_DOWN;
        } else if (dy < 0 && footerListener != null && !canContentScroll(1)
                && !(contentView instanceof AbsListView && ((AbsListView) contentView).getCount() == 0)) {
            pullState = PULL_UP;
            footerView.setVisibility(VISIBLE);
        } else {
            return false;
        }
        startY = y;
        startScroll = getScrollY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            pullState = PULL_NONE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullState == PULL_NONE) {
            return startPull(x - lastX, y - lastY, y);
        }
        return pullState != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullState == PULL_NONE) {
                    startPull(x - lastX, y - lastY, y);
                    break;
                }
                // Half the finger's travel, as resistance.
                int scroll = startScroll - (y - startY) / 2;
                if (pullState == PULL_DOWN) {
                    scrollTo(0, Math.min(scroll, 0));
                    headerView.setText(scroll <= -barHeight ? "松开刷新" : "下拉刷新");
                } else {
                    scrollTo(0, Math.max(scroll, 0));
                    footerView.setText(scroll >= barHeight ? "松开加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private void release() {
        int state = pullState;
        pullState = PULL_NONE;
        if (state == PULL_DOWN && getScrollY() <= -barHeight) {
            scrollTo(0, -barHeight);
            headerView.setText("正在刷新...");
            headerListener.onHeaderRefresh(this);
        } else if (state == PULL_UP && getScrollY() >= barHeight) {
            scrollTo(0, barHeight);
            footerView.setText("正在加载...");
            footerListener.onFooterRefresh(this);
        } else if (state == PULL_DOWN) {
            onHeaderRefreshComplete();
        } else if (state == PULL_UP) {
            onFooterRefreshComplete();
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}

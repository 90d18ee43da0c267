// Small stand-in written for this project for the SwipeMenuListView library (not the library itself):
// each row is wrapped with a hidden strip of menu buttons on its right; a sideways swipe on a row shows
// its strip, a tap on a button calls the listener, a touch anywhere else hides it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** Return true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private int direction = DIRECTION_LEFT;
    private int openPosition = INVALID_POSITION;
    private float downX, downY;
    private int downPosition;
    private boolean swiping;
    private final int slop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                downPosition = pointToPosition((int) downX, (int) downY);
                if (openPosition != INVALID_POSITION && !onOpenMenu()) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = (downX - ev.getX()) * direction;
                if (!swiping && downPosition != INVALID_POSITION && dx > slop
                        && dx > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    openMenu(downPosition);
                    // The list and the row forget the gesture: no scroll, no click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            default:
                break;
        }
        return swiping || super.dispatchTouchEvent(ev);
    }

    private MenuRow rowAt(int listPosition) {
        View child = getChildAt(listPosition - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /** Whether the last down lies on the buttons of the open menu. */
    private boolean onOpenMenu() {
        MenuRow row = rowAt(downPosition);
        if (row == null || row.position != openPosition) {
            return false;
        }
        float x = downX - row.getLeft();
        return x >= row.buttons.getLeft() && x < row.buttons.getRight();
    }

    private void openMenu(int listPosition) {
        closeMenu();
        MenuRow row = rowAt(listPosition);
        if (row != null && !row.menu.getMenuItems().isEmpty()) {
            openPosition = row.position;
            row.buttons.setVisibility(VISIBLE);
        }
    }

    private void closeMenu() {
        openPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MenuRow) {
                ((MenuRow) getChildAt(i)).buttons.setVisibility(GONE);
            }
        }
    }

    /** A row: the adapter's view with the menu buttons laid over its right edge. */
    private class MenuRow extends FrameLayout {
        View content;
        final LinearLayout buttons;
        SwipeMenu menu;
        int position;

        /**
         * The buttons sit over the right part of the row and simply appear or vanish; the row
         * content is never slid aside and nothing is animated, unlike the library, which scrolls
         * the content to uncover the menu.
         */
        MenuRow(Context context) {
            super(context);
            buttons = new LinearLayout(context);
            addView(buttons, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(int position) {
            this.position = position;
            // A new SwipeMenu is filled by the creator at every bind and carries no view type,
            // unlike the library's menu, which a creator can switch on by the row's view type.
            menu = new SwipeMenu();
            if (creator != null) {
                creator.create(menu);
            }
            buttons.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                if (item.background != 0) {
                    button.setBackgroundResource(item.background);
                }
                button.setText(item.title);
                if (item.titleSize > 0) {
                    button.setTextSize(item.titleSize);
                }
                button.setTextColor(item.titleColor);
                final int index = i;
                button.setOnClickListener(v -> {
                    if (listener == null || !listener.onMenuItemClick(this.position, menu, index)) {
                        closeMenu();
                    }
                });
                buttons.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            buttons.setVisibility(position == openPosition ? VISIBLE : GONE);
        }
    }

    /** Hands the app's adapter through, wrapping each of its rows in a MenuRow. */
    private class MenuAdapter extends BaseAdapter {
        final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        // The app notifies its own adapter; the list listens to it directly.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = inner.getView(position, row.content, row);
            if (content != row.content) {
                if (row.content != null) {
                    row.removeView(row.content);
                }
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                row.addView(content, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
                row.content = content;
            }
            row.bind(position);
            return row;
        }
    }
}

// Small stand-in written for this project for the NestRefresh library (not the library itself):
// takes the place of a list in its parent, with the list between a header and a footer text.
// Pulling down while the list is at its top, or up while it is at its end, and letting go past a
// threshold calls onRefresh / onLoading; onLoadFinished hides the texts again.
package cn.appsdream.nestrefresh.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbsRefreshLayout extends LinearLayout {
    private final View content;
    private final TextView header;
    private final TextView footer;
    private final int slop;
    private final float threshold;
    private OnPullListener listener;
    private boolean refreshEnable;
    private boolean loadEnable;
    private boolean loading;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;
    private float startY;

    protected AbsRefreshLayout(View content) {
        super(content.getContext());
        this.content = content;
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        header = hint();
        footer = hint();
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        parent.removeViewAt(index);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parent.addView(this, index, lp);
    }

    private TextView hint() {
        TextView text = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(android.view.Gravity.CENTER);
        text.setVisibility(GONE);
        return text;
    }

    public void setOnLoadingListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    public void onLoadFinished() {
        loading = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - startY;
        if (action == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            pull = 0;
        } else if (action == MotionEvent.ACTION_MOVE && pull == 0 && !loading && listener != null) {
            if (dy > slop && refreshEnable && !content.canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -slop && loadEnable && !content.canScrollVertically(1)) {
                pull = -1;
            }
            if (pull != 0) {
                // The list forgets the gesture: no scroll, no click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (pull == 0) {
            return super.dispatchTouchEvent(ev);
        }
        boolean far = Math.abs(dy) > threshold;
        TextView hint = pull > 0 ? header : footer;
        // Only a hint text is shown or hidden here; the list itself never moves with the finger,
        // unlike the library, where the pulled content slides to reveal its header or footer.
        hint.setVisibility(VISIBLE);
        if (action == MotionEvent.ACTION_MOVE) {
            hint.setText(pull > 0 ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载更多" : "上拉加载更多"));
        } else if (action == MotionEvent.ACTION_UP && far) {
            loading = true;
            hint.setText(pull > 0 ? "正在刷新..." : "正在加载...");
            if (pull > 0) {
                listener.onRefresh(this);
            } else {
                listener.onLoading(this);
            }
            pull = 0;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            hint.setVisibility(GONE);
            pull = 0;
        }
        return true;
    }
}

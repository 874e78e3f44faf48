// Small replacement of TwinklingRefreshLayout (pull to refresh / load more), for running this app
// under Robolectric.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one content view (the target). A vertical drag down while the target is at its top starts
 * onRefresh and shows the header over the content until finishRefreshing(); a drag up while it is
 * at its bottom starts onLoadMore until finishLoadmore(). The pull starts on release, once the
 * drag has passed the touch slop; no new pull starts while one is running.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private View header;
    private View target;
    private float headerHeightDp = 60;
    private RefreshListenerAdapter listener;
    private boolean refreshing, loading;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeightPx(),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Height of the header, in dp. */
    public void setHeaderHeight(float dp) {
        headerHeightDp = dp;
        if (header != null) {
            header.getLayoutParams().height = headerHeightPx();
            header.requestLayout();
        }
    }

    /** Accepted and ignored: the content is not dragged, so there is no maximum. */
    public void setMaxHeadHeight(float dp) {
    }

    /** Accepted and ignored: the header always floats over the content. */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    /** Accepted and ignored: there is no over-scroll. */
    public void setEnableOverScroll(boolean enable) {
    }

    /** The view whose scroll position decides whether a drag is a pull; by default the first non-header child. */
    public void setTargetView(View target) {
        this.target = target;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pullDirection(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int direction = pullDirection(ev.getY() - downY);
                if (direction > 0) {
                    refreshing = true;
                    if (header != null) {
                        header.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (direction < 0) {
                    loading = true;
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom, 0 for neither. */
    private int pullDirection(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        View t = target();
        if (dy > 0 && (t == null || !t.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && (t == null || !t.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private View target() {
        if (target != null) {
            return target;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeightPx() {
        return (int) (headerHeightDp * getResources().getDisplayMetrics().density);
    }
}

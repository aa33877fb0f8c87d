// Stand-in for TwinklingRefreshLayout: pull its content down to refresh, up at the end to load more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private final int size;
    private final int slop;
    private View content;
    private IHeaderView header;
    private IBottomView footer;
    private RefreshListenerAdapter listener;
    private int state;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (60 * getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) removeView(header.getView());
        header = headerView;
        add(header.getView(), Gravity.TOP);
    }

    public void setBottomView(IBottomView bottomView) {
        if (footer != null) removeView(footer.getView());
        footer = bottomView;
        add(footer.getView(), Gravity.BOTTOM);
    }

    private void add(View view, int gravity) {
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, size, gravity));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Opens the header to full height at once and calls onRefresh in the same call, where
     * TwinklingRefreshLayout first animates the header open.
     */
    public void startRefresh() {
        if (state == IDLE && header != null) {
            state = PULL_DOWN;
            move(size);
            release();
        }
    }

    public void finishRefreshing() {
        if (state == REFRESHING) finish();
    }

    public void finishLoadmore() {
        if (state == LOADING) finish();
    }

    /**
     * Snaps the content, header and footer back in one step with no animation, where
     * TwinklingRefreshLayout animates them back.
     */
    private void finish() {
        state = IDLE;
        move(0);
        if (header != null) header.reset();
        if (footer != null) footer.reset();
    }

    /** Shifts the content by d (down for the header, up for the footer) and shows what it uncovers. */
    private void move(float d) {
        if (content != null) content.setTranslationY(d);
        if (header != null) {
            header.getView().setVisibility(d > 0 ? VISIBLE : INVISIBLE);
            header.getView().setTranslationY(d - size);
            if (d > 0 && state == PULL_DOWN) header.onPullingDown(d / size);
        }
        if (footer != null) {
            footer.getView().setVisibility(d < 0 ? VISIBLE : INVISIBLE);
            footer.getView().setTranslationY(d + size);
            if (d < 0 && state == PULL_UP) footer.onPullingUp(-d / size);
        }
    }

    private void release() {
        float d = content == null ? size : content.getTranslationY();
        if (state == PULL_DOWN && d >= size) {
            state = REFRESHING;
            move(size);
            header.startAnim();
            if (listener != null) listener.onRefresh(this);
        } else if (state == PULL_UP && -d >= size) {
            state = LOADING;
            move(-size);
            footer.startAnim();
            if (listener != null) listener.onLoadMore(this);
        } else {
            finish();
        }
    }

    private boolean pulling(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (action == MotionEvent.ACTION_MOVE && state == IDLE && content != null) {
            float dy = e.getY() - downY;
            if (dy > slop && header != null && !canScroll(content, -1)) state = PULL_DOWN;
            if (dy < -slop && footer != null && !canScroll(content, 1)) state = PULL_UP;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return pulling(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pulling(e)) {
            int action = e.getActionMasked();
            float d = (e.getY() - downY) / 2;
            if (action == MotionEvent.ACTION_MOVE) move(state == PULL_DOWN ? Math.max(d, 0) : Math.min(d, 0));
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) release();
        }
        return true;
    }

    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (canScroll(((ViewGroup) v).getChildAt(i), direction)) return true;
            }
        }
        return false;
    }
}

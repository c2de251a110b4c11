// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which
// no registry serves (only the 2.x kernel, another package and API, is). A small working
// replacement: a layout around one content view. Dragging down while the content under the
// finger cannot scroll up, and releasing past a threshold, calls onRefresh; dragging up while it
// cannot scroll down calls onLoadMore. No header or footer is drawn: the content follows the
// finger and springs back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final int DIR_NONE = 0;
    private static final int DIR_REFRESH = 1;
    private static final int DIR_LOAD_MORE = -1;

    private final int mTouchSlop;
    /** Content offset, in px, past which a release triggers the action. */
    private final float mTriggerOffset;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private float mOffset;
    private int mDragDir = DIR_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerOffset = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends the refresh; a new pull can start one again. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here; the real layout hands it to the header, which shows
        // the refresh as finished or failed before closing.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Ends the load; a new pull can start one again. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored here; the real layout hands it to the footer, which shows
        // the load as finished or failed before closing.
        mLoading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDir = DIR_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == DIR_NONE) {
                    startDragIfNeeded(ev);
                }
                return mDragDir != DIR_NONE;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here so a drag can still start.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDir = DIR_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == DIR_NONE) {
                    startDragIfNeeded(ev);
                } else {
                    float max = 2 * mTriggerOffset;
                    float offset = (ev.getY() - mDragStartY) * DRAG_RATE;
                    offset = mDragDir == DIR_REFRESH
                            ? Math.max(0, Math.min(offset, max))
                            : Math.min(0, Math.max(offset, -max));
                    moveContent(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragDir != DIR_NONE && Math.abs(mOffset) >= mTriggerOffset) {
                    trigger(mDragDir);
                }
                // The content springs back even when a refresh or load has just started; the real
                // layout keeps its header or footer open until finishRefresh or finishLoadMore.
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mEnableRefresh && !mRefreshing && !contentCanScroll(-1)) {
            mDragDir = DIR_REFRESH;
        } else if (dy < 0 && mEnableLoadMore && !mLoading && !contentCanScroll(1)) {
            mDragDir = DIR_LOAD_MORE;
        } else {
            return;
        }
        mDragStartY = ev.getY();
    }

    private void trigger(int dir) {
        if (dir == DIR_REFRESH && mRefreshListener != null) {
            mRefreshing = true;
            mRefreshListener.onRefresh(this);
        } else if (dir == DIR_LOAD_MORE && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void endDrag() {
        mDragDir = DIR_NONE;
        mOffset = 0;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private void moveContent(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(offset);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Whether the content, or any view in it under the finger, can scroll that way (-1 = up). */
    private boolean contentCanScroll(int direction) {
        View content = getContent();
        return content != null && canScroll(content, direction,
                mDownX - content.getLeft() - content.getTranslationX(),
                mDownY - content.getTop() - content.getTranslationY());
    }

    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Layers page events on LinearLayoutManager by watching child attach and detach, the scroll state
 * and the scroll deltas. Attaching to a RecyclerView installs the snap helper and the child
 * listener, and detaching removes both. onLayoutChildren marks the span of a layout pass, so
 * detaches inside it set mReleasedInLayout. onLayoutCompleted turns that flag into one posted page
 * selection. Scroll deltas leave their sign in mDrift, which gives onPageRelease its direction.
 */
package com.mirinix.mirinix.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that moves one page at a time (PagerSnapHelper) and reports pages to an
 * OnViewPagerListener: onInitComplete when the first child is attached, onPageSelected when a
 * scroll settles, onPageRelease when a page's view is detached. A layout pass that detaches views
 * (e.g. after notifyDataSetChanged) re-selects the settled page once it is laid out again.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** Sign of the last scroll: >= 0 towards the next page, < 0 towards the previous one. */
    private int mDrift;
    /**
     * Set once the first child attaches, so onInitComplete fires at most once for this manager.
     */
    private boolean mInitDone;
    private boolean mInLayout;
    private boolean mReleasedInLayout;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // getChildCount is this manager's attached child count; 1 means the new view
                    // is the only child, as for the first page attached to an empty layout.
                    if (!mInitDone && getChildCount() == 1) {
                        mInitDone = true;
                        if (mOnViewPagerListener != null) {
                            mOnViewPagerListener.onInitComplete();
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // Detaches during a layout pass are remembered so onLayoutCompleted can
                    // announce the settled page again.
                    if (mInLayout) {
                        mReleasedInLayout = true;
                    }
                    if (mOnViewPagerListener != null) {
                        // The first argument is true when the last scroll moved towards the next
                        // page.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    /**
     * Adapter position of the page the snap helper would settle on, or -1 when there is none.
     */
    public int findSnapPosition() {
        View snapView = mPagerSnapHelper.findSnapView(this);
        return snapView == null ? -1 : getPosition(snapView);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Ties the snap helper's fling and scroll handling to the same lifetime as this manager's
        // attachment.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
        // Passing null unhooks the snap helper from the old RecyclerView.
        mPagerSnapHelper.attachToRecyclerView(null);
        mRecyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mInLayout = true;
        // finally clears the flag even when the super layout throws, so later detaches are not
        // mistaken for layout ones.
        try {
            super.onLayoutChildren(recycler, state);
        } finally {
            mInLayout = false;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mReleasedInLayout) {
            mReleasedInLayout = false;
            if (mInitDone && mRecyclerView != null) {
                // Dispatched after this pass so the listener sees the holders laid out.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchPageSelected();
                    }
                });
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled scroll selects a page; the dragging and settling states are ignored.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchPageSelected();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the requested delta before scrolling; a positive dy moves towards later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private void dispatchPageSelected() {
        // Example: with 5 items, a snap on position 4 is reported as the last page; with no child
        // to snap to, nothing is reported.
        int position = findSnapPosition();
        if (position < 0 || mOnViewPagerListener == null) {
            return;
        }
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }
}

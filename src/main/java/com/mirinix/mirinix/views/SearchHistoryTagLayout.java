/*
 * Arranges its children as wrapping rows, with mSpacing between chips and between rows.
 * addHistoryText rebuilds the children from a list, and each chip reports its list index.
 * onMeasure and onLayout walk the children with the same wrapping rule, so the rows measured are
 * the rows laid out. Both skip GONE children, and a chip wider than the content area is cut to
 * that width.
 */
package com.mirinix.mirinix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirinix.mirinix.R;

import java.util.List;

/**
 * Flow layout of search-history chips: children are placed left to right and wrap to a new row
 * when the next one does not fit. addHistoryText rebuilds the chips from a list.
 */
public class SearchHistoryTagLayout extends ViewGroup {

    /**
     * position is the index into the list last passed to addHistoryText.
     */
    public interface OnHistoryTagClickListener {
        void onItemClick(int position);
    }

    private final int mSpacing;

    public SearchHistoryTagLayout(Context context) {
        this(context, null);
    }

    public SearchHistoryTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp in pixels, used both horizontally between chips and vertically between rows.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces all chips with one per text (null or empty list: no chips).
     */
    public void addHistoryText(List<String> texts, final OnHistoryTagClickListener listener) {
        removeAllViews();
        if (texts == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < texts.size(); i++) {
            TextView tag = (TextView) inflater.inflate(R.layout.item_search_history_tag, this, false);
            tag.setText(texts.get(i));
            // A final copy of the loop index, captured by the click listener so each chip reports
            // its own position.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A chip wider than the row is narrowed to the row width, so it still takes a row of
            // its own instead of overflowing.
            int childWidth = Math.min(child.getMeasuredWidth(), contentWidth);
            int childHeight = child.getMeasuredHeight();
            // A new row starts only when the current row already holds a chip, so the first chip
            // of a row never wraps. Example: content width 300, spacing 24, chips 150 and 140 give
            // 150 + 24 + 140 = 314 > 300, so the second chip wraps.
            if (lineWidth > 0 && lineWidth + mSpacing + childWidth > contentWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop never flushes.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // resolveSize keeps the content size unless the spec is EXACTLY or the size exceeds an
        // AT_MOST limit.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // child.layout takes coordinates relative to this view, so the right edge comes from the
        // width r - l, not from r.
        int contentRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = Math.min(child.getMeasuredWidth(), contentRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous chip, so this test matches
            // onMeasure's lineWidth + mSpacing + childWidth check, and x above the left padding
            // means the row is not empty.
            if (x > getPaddingLeft() && x + childWidth > contentRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}

/*
 * Converts the dp spacing to pixels on each offset query, and gives each item either a trailing
 * gap or equal halves on all sides, depending on the layout manager.
 */
package com.mirinix.mirinix.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of space dp between neighbouring items of a RecyclerView (along the list's
 * direction for a LinearLayoutManager, on every side otherwise); nothing after the last item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: space 10 at density 3 gives 30 px; in the non-linear case both neighbours
        // contribute 15, so items end up 30 px apart.
        int space = Math.round(mSpace * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, for example during removal, is never treated as last.
        boolean last = position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            boolean horizontal = ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
            int gap = last ? 0 : space;
            if (horizontal) {
                outRect.set(0, 0, gap, 0);
            } else {
                outRect.set(0, 0, 0, gap);
            }
        } else {
            int half = space / 2;
            outRect.set(half, half, half, half);
        }
    }
}

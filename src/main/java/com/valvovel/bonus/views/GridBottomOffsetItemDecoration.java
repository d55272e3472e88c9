/*
 * Adds bottom space to each item in the last row of a grid, finding that row from the total item
 * count and the column count.
 */
package com.valvovel.bonus.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 当recycler view 为grid layout时，这个decoration将在最后一行的item的底部增加一些offset（高度）。
 */
public class GridBottomOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private int mOffsetPx;
    private int mNumColumns;

    public GridBottomOffsetItemDecoration(int offsetPx, int numColumns) {
        mOffsetPx = offsetPx;
        mNumColumns = numColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int total = state.getItemCount();
        // The last row holds total % columns items, or a full row when that is zero. For example,
        // 7 items in 3 columns give a last row of 1 item (position 6), and 6 items give 3
        // (positions 3 to 5). mNumColumns must be nonzero.
        int mod = total % mNumColumns;
        int lastRow = mod == 0 ? mNumColumns : mod;
        boolean isLast = parent.getChildAdapterPosition(view) < total - lastRow ? false : true;
        if (isLast) {
            outRect.bottom = mOffsetPx;
        }
    }
}

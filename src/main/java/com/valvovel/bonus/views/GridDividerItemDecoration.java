/*
 * Draws grid dividers for items of view type 0. The first drawable is drawn as strips beside each
 * column of the first attached row; the second as lines across the list's inner width below each
 * completed row. getItemOffsets reserves the space these use by insetting type-0 items on the left
 * (except in the first column) and at the bottom. onDraw paints both sets beneath the item views.
 */
package com.valvovel.bonus.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovel.bonus.utils.LogF;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {


    private Drawable mHorizontalDivider;
    private Drawable mVerticalDivider;
    private int mNumColumns;


    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int numColumns) {
        mHorizontalDivider = horizontalDivider;
        mVerticalDivider = verticalDivider;
        mNumColumns = numColumns;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Column is taken from the adapter position. With 3 columns, positions 0, 3 and 6 count as
        // first-column items and get no left inset.
        boolean isColumnFirstEntry = parent.getChildAdapterPosition(view) % mNumColumns == 0;

        int type = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));
        LogF.d("test","getItemOffsets  type  = " + type );
        // Items of any other view type get no offsets, so no divider space is reserved around
        // them.
        if(type == 0){
            LogF.d("test"," setOffset   type  = " + type );
            if (!isColumnFirstEntry) {
                outRect.left = mHorizontalDivider.getIntrinsicWidth();
            }
            outRect.bottom = mVerticalDivider.getIntrinsicHeight();
        }

    }

    /**
     * Checks only the first mNumColumns attached children. Each gets a strip at its right edge
     * running the full inner height, so one strip per column covers every row below it.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < mNumColumns && i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            int type = parent.getChildViewHolder(child).getItemViewType();
            LogF.d("test","drawHorizontalDividers  type  = " + type );
            if(type == 0){
                LogF.d("test","drawIt");
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The strip starts past the child's right margin and is as wide as the drawable's
                // intrinsic width, matching the left inset from getItemOffsets.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mHorizontalDivider.getIntrinsicWidth();
                mHorizontalDivider.setBounds(left, top, right, bottom);
                mHorizontalDivider.draw(canvas);
            }

        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Lines go below every row except the last. 7 children in 3 columns give 2 full rows plus
        // a partial one, so lines follow rows 0 and 1. 6 children give 2 full rows, minus one, so
        // only row 0 gets a line.
        int num = childCount % mNumColumns;
        int dividerCount = childCount / mNumColumns;
        if (num == 0) {
            dividerCount = dividerCount - 1;
        }
        for (int i = 0; i < dividerCount; i++) {
            // The first child of each row supplies the line's top edge; the line itself spans the
            // full padded width.
            final View child = parent.getChildAt(i * mNumColumns);
            int type = parent.getChildViewHolder(child).getItemViewType();
            LogF.d("test"," drawVerticalDividers type  = " + type );
            if(type == 0){
                LogF.d("test","drawIt");
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mVerticalDivider.getIntrinsicHeight();

                mVerticalDivider.setBounds(left, top, right, bottom);
                mVerticalDivider.draw(canvas);
            }

        }
    }
}

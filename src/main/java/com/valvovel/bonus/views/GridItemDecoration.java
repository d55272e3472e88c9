/*
 * Spaces grid items and paints the gaps. getItemOffsets gives each item a share of the gaps based
 * on its column, and onDraw fills the area between each child's decorated bounds and its own edges
 * with the divider. The column is the position modulo the span count, so every item is treated as
 * one column wide. A layout manager other than GridLayoutManager counts as one column.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：列间宽 horizontalSpace、行间高 verticalSpace，用 divider 填充；
 * includeEdge 为 true 时最外一圈也留空
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mHorizontal;
    private final int mVertical;
    private final boolean mIncludeEdge;

    public GridItemDecoration(Context context, boolean includeEdge, int dividerRes, int horizontalSpaceRes, int verticalSpaceRes) {
        this.mIncludeEdge = includeEdge;
        this.mDivider = context.getResources().getDrawable(dividerRes);
        this.mHorizontal = context.getResources().getDimensionPixelSize(horizontalSpaceRes);
        this.mVertical = context.getResources().getDimensionPixelSize(verticalSpaceRes);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        if (mIncludeEdge) {
            // With edges, the horizontal space is spread so outer edges and inner gaps all equal
            // h. For 3 columns and h = 30, left/right are 30/10, 20/20 and 10/30, so each inner
            // gap is 10 + 20 = 30.
            outRect.left = mHorizontal - column * mHorizontal / spanCount;
            outRect.right = (column + 1) * mHorizontal / spanCount;
            // Only the first row gets a top gap; every other row relies on the bottom gap of the
            // row above.
            if (position < spanCount) {
                outRect.top = mVertical;
            }
            outRect.bottom = mVertical;
        } else {
            // Without edges, outer edges are zero and each inner gap is h. For 3 columns and h =
            // 30, left/right are 0/20, 10/10 and 20/0.
            outRect.left = column * mHorizontal / spanCount;
            outRect.right = mHorizontal - (column + 1) * mHorizontal / spanCount;
            // Without edges, every row after the first gets a top gap, so rows are separated but
            // nothing is added above or below the grid.
            if (position >= spanCount) {
                outRect.top = mVertical;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect r = new Rect();
            // Decorated bounds with margins include the offsets set above, so the four rectangles
            // drawn below are exactly the gap strips around the child.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, r);
            // 条目四周留出的空白处画分割线
            mDivider.setBounds(r.left, r.top, child.getLeft(), r.bottom);
            mDivider.draw(c);
            mDivider.setBounds(child.getRight(), r.top, r.right, r.bottom);
            mDivider.draw(c);
            mDivider.setBounds(child.getLeft(), r.top, child.getRight(), child.getTop());
            mDivider.draw(c);
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), r.bottom);
            mDivider.draw(c);
        }
    }
}

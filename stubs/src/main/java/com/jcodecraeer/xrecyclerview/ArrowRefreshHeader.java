// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): the pull-to-refresh header row whose height follows the pull.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header row that starts at height zero. setVisibleHeight clamps negative heights to 0. It tells
 * the listener only when the height crosses between zero and above zero, passing true on hiding.
 * setRefreshing swaps the arrow for the spinner and changes the text.
 */
public class ArrowRefreshHeader extends LinearLayout {

    /** Told when the header starts or stops showing; {@code isShow4Title} is true when it is hidden again. */
    public interface OnShowListener {
        void isShow4Title(boolean isShow4Title);
    }

    final ImageView arrow;
    final ProgressBar progress;
    final TextView status;
    private OnShowListener onShowListener;
    private int visibleHeight;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        status = new TextView(context);
        status.setText("下拉刷新");
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(arrow, new LayoutParams(size, size));
        addView(progress, new LayoutParams(size, size));
        addView(status, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    int getVisibleHeight() {
        return visibleHeight;
    }

    void setVisibleHeight(int height) {
        height = Math.max(0, height);
        boolean wasShown = visibleHeight > 0;
        visibleHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
        if (onShowListener != null && wasShown != height > 0) {
            onShowListener.isShow4Title(height == 0);
        }
    }

    void setRefreshing(boolean refreshing) {
        arrow.setVisibility(refreshing ? GONE : VISIBLE);
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        status.setText(refreshing ? "正在刷新..." : "下拉刷新");
    }
}

// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): the load-more footer row (loading / done / no more, or a custom view).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer that starts in the complete state, with the spinner and text hidden. setState shows the
 * spinner only while loading, and shows the text while loading or when there is no more. Once a
 * custom view is set, setState does nothing. setCustomView(null) leaves the built-in row hidden.
 */
public class LoadingMoreFooter extends LinearLayout {
    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private final ProgressBar progress;
    private final TextView status;
    private View customView;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        status = new TextView(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size));
        addView(status, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    /** Puts the caller's own view in the footer in place of the loading row. */
    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        progress.setVisibility(GONE);
        status.setVisibility(GONE);
        if (view != null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    boolean hasCustomView() {
        return customView != null;
    }

    /** The "no more" text, which callers may make clickable. */
    public View getLoadMoreBtn() {
        return status;
    }

    void setState(int state) {
        if (customView != null) {
            return;
        }
        progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        status.setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        status.setText(state == STATE_LOADING ? "正在加载..." : "没有更多了");
    }
}

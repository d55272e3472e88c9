/*
 * Generic RecyclerView holder base that either inflates its item view from a layout id or wraps a
 * view it is given. It offers typed child lookup and access to the item view's Context. Binding an
 * item of type T at a position is left to subclasses through onBindData. The recycled flag is only
 * stored and returned here and is not changed by this class.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private boolean isRecycled;
    private int viewType;

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the adapter
     * attaches the view later; viewType stays 0 on this path.
     */
    public BaseRecyclerViewHolder(Context ctx, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(ctx).inflate(layoutId, parent, false));
    }

    public BaseRecyclerViewHolder(Context ctx, int layoutId) {
        // With a null parent the inflated root gets no layout params from a parent.
        this(ctx, null, layoutId);
    }

    /**
     * Wraps a view that was built elsewhere and records the type that getViewType returns.
     */
    public BaseRecyclerViewHolder(View view, int type) {
        super(view);
        viewType = type;
    }

    /**
     * Ids of zero or below skip the lookup and yield null; otherwise the found view is returned as
     * whatever View subtype the caller's assignment infers.
     */
    public final <V extends View> V findViewById(int id) {
        if (id > 0) {
            if (this.itemView != null) {
                return itemView.findViewById(id);
            }
        }
        return null;
    }

    protected int getViewType() {
        return viewType;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public abstract void onBindData(T t, int position);

    public boolean isRecycled() {
        return isRecycled;
    }

    public void setRecycled(boolean recycled) {
        isRecycled = recycled;
    }
}

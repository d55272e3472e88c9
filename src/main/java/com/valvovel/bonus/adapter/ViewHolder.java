/*
 * ListView row holder. get either builds a holder by inflating the layout, or reuses the one
 * stored in the convertView's tag. getView caches child lookups by id, and the setters chain
 * through it so a row can be bound in one expression.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ListView的ViewHolder：缓存条目中的控件，convertView 的 tag 保存它本身
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;
    private int mPosition;

    /**
     * Inflated with attachToRoot false, so the parent's layout params apply but the view isn't
     * added to the parent. The tag links the view back to this holder for reuse.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 中的 ViewHolder，没有时按 layoutId 新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A missing convertView, or one whose tag isn't a holder, gets a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The recycled row now shows another item, so the position is updated. layoutId is not
        // checked on reuse; the list hands back only views of the same view type.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Returns the same view as getConvertView.
     */
    public View getCurrentView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The findViewById result is cached per id; a null result isn't reused from the cache, so
        // a missing id is looked up again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong target type surfaces as ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // The view must be a TextView, or the cast in getView fails here.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}

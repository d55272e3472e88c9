/*
 * Fixes the row holder type of BaseQuickAdapter to BaseAdapterHelper. It forwards to one of two
 * modes: a single layout id for every row, or a MultiItemTypeSupport that picks a layout for each
 * item type. Constructors without a list pass null as the data.
 */
package com.valvovel.bonus.adapter.recycle;

import android.content.Context;

import java.util.List;

/**
 * 条目 ViewHolder 为 BaseAdapterHelper 的 BaseQuickAdapter
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport, null);
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }
}

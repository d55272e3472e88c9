/*
 * Adds several row types to the base list adapter. When a type-support object is given, the
 * view-type count, the type of each position and the layout per type all come from it, and rows
 * are bound through ViewHolder and convert. Without one it reports a single type and defers to the
 * base getView.
 */
package com.valvovel.bonus.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.bonus.adapter.ViewHolder;

import java.util.List;

/**
 * adapter.CommonAdapter 加上多种条目类型
 */
public abstract class CommonAdapter<T> extends com.valvovel.bonus.adapter.CommonAdapter<T> {

    private ListMultiItemTypeSupport<T> mMultiItemTypeSupport;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public CommonAdapter(Context context, List<T> datas, ListMultiItemTypeSupport<T> multiItemTypeSupport) {
        // The layout id is 0 because layouts come from the type-support object.
        super(context, datas, 0);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemTypeSupport == null ? 1 : mMultiItemTypeSupport.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is derived from both the position and its item, so types can depend on the
        // data.
        return mMultiItemTypeSupport == null ? 0 : mMultiItemTypeSupport.getItemViewType(position, getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mMultiItemTypeSupport == null) {
            return super.getView(position, convertView, parent);
        }
        // The layout is picked by the row's type. ListView returns convertViews only of the same
        // type, so ViewHolder.get can reuse them without checking the layout.
        int layoutId = mMultiItemTypeSupport.getLayoutId(getItemViewType(position));
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        // convert fills the reused or new row for the current item.
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
}

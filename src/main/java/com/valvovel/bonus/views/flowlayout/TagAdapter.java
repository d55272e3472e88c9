/*
 * Holds the tag data list and a set of positions to show as checked, and tells one listener, the
 * TagFlowLayout, to rebuild whenever notifyDataChanged is called.
 */
package com.valvovel.bonus.views.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据适配器：getView 为每个数据生成标签，setSelectedList 设置初始选中的位置
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * Holds positions only; duplicates collapse, and positions outside the list are never read.
     */
    private final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.mOnDataChangedListener = listener;
    }

    /**
     * Replaces the whole preselection and rebuilds at once, which also discards whatever the user
     * has selected so far.
     */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        // A null list counts as empty, so getItem is never called for it during a rebuild.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

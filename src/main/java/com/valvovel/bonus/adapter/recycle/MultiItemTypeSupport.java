package com.valvovel.bonus.adapter.recycle;

/**
 * RecyclerView 多种条目类型：getLayoutId 按 getItemViewType 的值取布局
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}

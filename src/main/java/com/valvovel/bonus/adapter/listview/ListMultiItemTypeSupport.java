package com.valvovel.bonus.adapter.listview;

/**
 * ListView 多种条目类型：getItemViewType 的值须在 0 到 getViewTypeCount() - 1 之间
 */
public interface ListMultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}

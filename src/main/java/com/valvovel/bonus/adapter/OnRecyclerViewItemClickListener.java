package com.valvovel.bonus.adapter;

/**
 * 一般情况下: 用这个
 *
 */
public abstract class OnRecyclerViewItemClickListener<T> extends
		OnBaseRecyclerViewItemClickListener<T, BaseRecyclerViewHolder<T>> {

}

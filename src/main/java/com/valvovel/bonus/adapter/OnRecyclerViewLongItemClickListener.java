package com.valvovel.bonus.adapter;

/**
 * 一般情况下: 用这个
 *
 */
public abstract class OnRecyclerViewLongItemClickListener<T> extends
		OnBaseRecyclerViewLongItemClickListener<T, BaseRecyclerViewHolder<T>> {

}

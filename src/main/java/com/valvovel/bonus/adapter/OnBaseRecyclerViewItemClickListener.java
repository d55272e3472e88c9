/*
 * A subclass only has to implement the view-based onItemClick. The holder-taking overload drops
 * the holder and forwards to it unless it is overridden.
 */
package com.valvovel.bonus.adapter;

import android.view.View;

/**
 * 基类: 扩展RecyclerViewItem的点击事件
 */
public abstract class OnBaseRecyclerViewItemClickListener<T, V extends BaseRecyclerViewHolder<T>> {

	public abstract void onItemClick(View view, int extensionPosition, T data);

	public void onItemClick(V viewHolder, View view, int extensionPosition, T data) {
		onItemClick(view, extensionPosition, data);
	}
}

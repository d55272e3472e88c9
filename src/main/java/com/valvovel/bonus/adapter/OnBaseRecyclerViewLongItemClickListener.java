/*
 * Long-click counterpart: the holder-taking overload drops the holder and returns whatever the
 * three-argument onItemLongClick returns.
 */
package com.valvovel.bonus.adapter;

import android.view.View;

public abstract class OnBaseRecyclerViewLongItemClickListener<T, V extends BaseRecyclerViewHolder<T>> {

	public abstract boolean onItemLongClick(View view, int extensionPosition, T data);

	public boolean onItemLongClick(V viewHolder, View view, int extensionPosition, T data) {
		return onItemLongClick(view, extensionPosition, data);
	}
}

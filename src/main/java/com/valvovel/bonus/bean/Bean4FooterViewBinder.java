/*
 * Binds Bean4Footer items for a multitype RecyclerView adapter by inflating one fixed footer
 * layout. The footer has no fields, so binding does nothing and each holder just keeps its
 * inflated view.
 */
package com.valvovel.bonus.bean;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.bonus.R;

import me.drakeet.multitype.ItemViewBinder;

public class Bean4FooterViewBinder extends ItemViewBinder<Bean4Footer, Bean4FooterViewBinder.ViewHolder> {

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// attachToRoot is false because RecyclerView attaches the view itself; passing parent
		// still applies the layout params.
		View root = inflater.inflate(R.layout.item_bean4_footer, parent, false);
		return new ViewHolder(root);
	}

	/**
	 * Left empty because there is no item data to show.
	 */
	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Bean4Footer item) {

	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}

/*
 * Renders MainProduct items in a multitype RecyclerView list. onCreateViewHolder inflates
 * item_main_product and caches main_tv_name in the ViewHolder; onBindViewHolder writes the item's
 * name into that view on every bind, so a recycled row always shows its current product.
 */
package com.valvovel.bonus.bean;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.bonus.R;

import me.drakeet.multitype.ItemViewBinder;


public class MainProductViewBinder extends ItemViewBinder<MainProduct, MainProductViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_main_product, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainProduct item) {
        holder.tv_name.setText(item.name);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.main_tv_name);
        }
    }
}

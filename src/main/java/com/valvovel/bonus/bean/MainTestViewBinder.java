/*
 * Renders MainBanner items with the item_main_product layout. onCreateViewHolder inflates the row
 * and caches main_tv_name in the ViewHolder, and onBindViewHolder writes the banner's str into it,
 * so this binder shows banner text in the product row style.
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


public class MainTestViewBinder extends ItemViewBinder<MainBanner, MainTestViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_main_product, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainBanner item) {
        holder.tv_name.setText(item.str);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.main_tv_name);
        }
    }
}

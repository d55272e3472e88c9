/*
 * Renders MainBanner items in a multitype RecyclerView list. onCreateViewHolder inflates
 * item_main_banner and builds a ViewHolder that looks up its text views once; onBindViewHolder
 * then copies the item's str into tv1 for each bound row.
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


public class MainBannerViewBinder extends ItemViewBinder<MainBanner, MainBannerViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_main_banner, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainBanner item) {
        holder.tv1.setText(item.str);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv2, tv3;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so each bind only sets text.
            tv1 = itemView.findViewById(R.id.test_tv1);
            tv2 = itemView.findViewById(R.id.test_tv2);
        }
    }
}

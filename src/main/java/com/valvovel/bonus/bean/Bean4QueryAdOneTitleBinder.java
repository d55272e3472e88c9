/*
 * Binds Bean4Tittle items in a multitype RecyclerView to the fixed item_title layout.
 */
package com.valvovel.bonus.bean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.bonus.R;

import me.drakeet.multitype.ItemViewBinder;

public class Bean4QueryAdOneTitleBinder extends ItemViewBinder<Bean4Tittle, Bean4QueryAdOneTitleBinder.ViewHolder> {
    Context mContext;

    public Bean4QueryAdOneTitleBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_title, parent, false);
        return new ViewHolder(root);
    }

    /**
     * The bound item is ignored, so every title row shows only what item_title contains, whatever
     * its data.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Bean4Tittle goods) {
    }

    /**
     * Keeps no view references because binding touches nothing.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View root) {
            super(root);
        }
    }
}

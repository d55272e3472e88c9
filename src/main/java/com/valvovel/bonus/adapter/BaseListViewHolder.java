/*
 * Contract for list row holders: implementers receive the inflated row view and look up their
 * child views from it.
 */
package com.valvovel.bonus.adapter;

import android.view.View;

public interface BaseListViewHolder {
    void onInFlate(View convertView);
}

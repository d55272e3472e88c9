/*
 * Finds bluetooth_lv in the source, casts it to ListView and stores it in lv_blueTooth. unbind
 * sets that field back to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SZTRechargeBlueTooth$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4SZTRechargeBlueTooth> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bluetooth_lv, "field 'lv_blueTooth'");
    target.lv_blueTooth = (ListView) finder.castView(view, R.id.bluetooth_lv, "field 'lv_blueTooth'");
  }

  @Override public void unbind(T target) {
    target.lv_blueTooth = null;
  }
}

/*
 * Binds the NFC recharge activity's header, panels, progress bar and title/icon views to its
 * fields by resource id, wires the back button to its click handler, and clears those fields again
 * on unbind.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4SZTRechargeNFC$$ViewBinder<T extends Activity4SZTRechargeNFC> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails during binding instead of
   * leaving a field null; castView then assigns the view to the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.szt_nfc_ll_tieka, "field 'll_preRecharge'");
    target.ll_preRecharge = finder.castView(view, R.id.szt_nfc_ll_tieka, "field 'll_preRecharge'");
    view = finder.findRequiredView(source, R.id.szt_nfc_ll_recharging, "field 'll_recharging'");
    target.ll_recharging = finder.castView(view, R.id.szt_nfc_ll_recharging, "field 'll_recharging'");
    view = finder.findRequiredView(source, R.id.szt_nfc_pb, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.szt_nfc_pb, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.szt_nfc_ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = finder.castView(view, R.id.szt_nfc_ib_back, "field 'ib_back'");
    // The back button's listener is ButterKnife's debouncing variant, so rapid repeated taps
    // collapse into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_query_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_query_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_query_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_query_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.iv_query_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_query_icon, "field 'ivIcon'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer references the layout's views
   * once unbound.
   */
  @Override public void unbind(T target) {
    target.ll_preRecharge = null;
    target.ll_recharging = null;
    target.mProgressBar = null;
    target.ib_back = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivIcon = null;
  }
}

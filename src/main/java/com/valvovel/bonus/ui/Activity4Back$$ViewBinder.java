/*
 * Wires Activity4Back's view fields and its two click handlers to the inflated layout. bind finds
 * and casts eight views, and fails with the quoted field description when an id is absent or has
 * another type. It also attaches ButterKnife's debouncing listeners, which drop rapid repeat
 * clicks. btn_submit calls the onViewClicked overload with no arguments, while rl_wuliu calls the
 * overload that takes the clicked view.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4Back$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4Back> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    
    
    target.ivTk = finder.castView((View) finder.findRequiredView(source, R.id.iv_tk, "field 'ivTk'"), R.id.iv_tk, "field 'ivTk'");    
    
    
    target.rlTk = finder.castView((View) finder.findRequiredView(source, R.id.rl_tk, "field 'rlTk'"), R.id.rl_tk, "field 'rlTk'");    
    
    
    target.ivTh = finder.castView((View) finder.findRequiredView(source, R.id.iv_th, "field 'ivTh'"), R.id.iv_th, "field 'ivTh'");    
    
    
    target.rlTh = finder.castView((View) finder.findRequiredView(source, R.id.rl_th, "field 'rlTh'"), R.id.rl_th, "field 'rlTh'");    
    
    
    target.mEtDanhao = finder.castView((View) finder.findRequiredView(source, R.id.th_et_danhao, "field 'mEtDanhao'"), R.id.th_et_danhao, "field 'mEtDanhao'");    
    
    
    target.btnSubmit = finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'"), R.id.btn_submit, "field 'btnSubmit'");    
    
    ((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });    
    
    target.tvWuliugongsi = finder.castView((View) finder.findRequiredView(source, R.id.tv_wuliugongsi, "field 'tvWuliugongsi'"), R.id.tv_wuliugongsi, "field 'tvWuliugongsi'");    
    
    
    target.rlWuliu = finder.castView((View) finder.findRequiredView(source, R.id.rl_wuliu, "field 'rlWuliu' and method 'onViewClicked'"), R.id.rl_wuliu, "field 'rlWuliu'");    
    
    ((View) finder.findRequiredView(source, R.id.rl_wuliu, "field 'rlWuliu' and method 'onViewClicked'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Passes the clicked view so that the handler can switch on its id.
        target.onViewClicked(p0
        );
      }
    });    
  }

  @Override
  public void unbind(T target) {
    
    
    // Only the fields are cleared; the click listeners set in bind stay on the views and still
    // hold target.
    target.ivTk = null;
    
    
    
    target.rlTk = null;
    
    
    
    target.ivTh = null;
    
    
    
    target.rlTh = null;
    
    
    
    target.mEtDanhao = null;
    
    
    
    target.btnSubmit = null;
    
    
    
    target.tvWuliugongsi = null;
    
    
    
    target.rlWuliu = null;
    
  }
}

/*
 * Looks up the four views of the pay-success screen by id in the given source and stores them,
 * cast to their widget types, in the activity's fields; unbind sets the same fields back to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SZTPaySuccess$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4SZTPaySuccess> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and castView fails when the view
   * has the wrong type; the quoted field name labels that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'ivGif'");
    target.ivGif = (ImageView) finder.castView(view, R.id.iv_gif, "field 'ivGif'");
    view = finder.findRequiredView(source, R.id.szt_pay_success_iv_top, "field 'iv_top'");
    target.iv_top = (ImageView) finder.castView(view, R.id.szt_pay_success_iv_top, "field 'iv_top'");
    view = finder.findRequiredView(source, R.id.tv_go_order, "field 'tvGoOrder'");
    target.tvGoOrder = (TextView) finder.castView(view, R.id.tv_go_order, "field 'tvGoOrder'");
    view = finder.findRequiredView(source, R.id.szt_paysuccess_btn_goto_tieka, "field 'btn_next'");
    target.btn_next = (Button) finder.castView(view, R.id.szt_paysuccess_btn_goto_tieka, "field 'btn_next'");
  }

  /**
   * Clears every bound reference so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivGif = null;
    target.iv_top = null;
    target.tvGoOrder = null;
    target.btn_next = null;
  }
}

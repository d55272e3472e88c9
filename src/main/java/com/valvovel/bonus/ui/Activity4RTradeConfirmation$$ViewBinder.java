/*
 * Binds Activity4RTradeConfirmation's four text views by id and hooks the tv_submit view to
 * onViewClicked. The click goes through ButterKnife's DebouncingOnClickListener, which ignores
 * further clicks until the current one is handled and the next frame posts, so a quick double tap
 * reaches onViewClicked once. unbind clears the four fields only; the submit view keeps its
 * listener.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4RTradeConfirmation$$ViewBinder<T extends Activity4RTradeConfirmation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_descriibe, "field 'tvDescriibe'");
    target.tvDescriibe = finder.castView(view, R.id.tv_descriibe, "field 'tvDescriibe'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCity = null;
    target.tvMoney = null;
    target.tvDescriibe = null;
    target.mTvNickname = null;
  }
}

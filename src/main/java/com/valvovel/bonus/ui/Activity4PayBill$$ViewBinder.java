/*
 * Connects the payment screen's layout to the fields of Activity4PayBill and sends clicks back to
 * it. bind looks up eleven views by id from source, stores each one in its field, and gives the
 * three payment radio buttons and the pay button a debounced listener that calls target.onClick.
 * unbind sets the same eleven fields back to null. bind has to run after the layout is in place,
 * because every lookup is a required one.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4PayBill$$ViewBinder<T extends Activity4PayBill> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each findRequiredView call fails with an
    // exception naming the quoted field when the id is not found in source, so a layout missing
    // any of these ids stops binding.
    View view;
    view = finder.findRequiredView(source, R.id.rb_zhifubao, "field 'mRbAlipay' and method 'onClick'");
    target.mRbAlipay = finder.castView(view, R.id.rb_zhifubao, "field 'mRbAlipay'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has re-enabled clicking after the previous one. A double tap inside that window therefore
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_wechat, "field 'mRbChat' and method 'onClick'");
    target.mRbChat = finder.castView(view, R.id.rb_wechat, "field 'mRbChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_yidonghebao, "field 'mRbMove' and method 'onClick'");
    target.mRbMove = finder.castView(view, R.id.rb_yidonghebao, "field 'mRbMove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paybill_btn_payment, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = finder.castView(view, R.id.paybill_btn_payment, "field 'btn_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining seven views are only stored and get no listener; the activity fills and
    // recolours them from its own code.
    view = finder.findRequiredView(source, R.id.tv_allscore, "field 'tvExchangeScore'");
    target.tvExchangeScore = finder.castView(view, R.id.tv_allscore, "field 'tvExchangeScore'");
    view = finder.findRequiredView(source, R.id.tv_changeMoney, "field 'mTvScoreChange2Cash'");
    target.mTvScoreChange2Cash = finder.castView(view, R.id.tv_changeMoney, "field 'mTvScoreChange2Cash'");
    view = finder.findRequiredView(source, R.id.tv_need_money, "field 'mTvRealPayTextView'");
    target.mTvRealPayTextView = finder.castView(view, R.id.tv_need_money, "field 'mTvRealPayTextView'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice, "field 'mTvOrderClosingMoney'");
    target.mTvOrderClosingMoney = finder.castView(view, R.id.tv_totalPrice, "field 'mTvOrderClosingMoney'");
    view = finder.findRequiredView(source, R.id.tv_get_score, "field 'mAfterPay4GetScore'");
    target.mAfterPay4GetScore = finder.castView(view, R.id.tv_get_score, "field 'mAfterPay4GetScore'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'mLLPay'");
    target.mLLPay = finder.castView(view, R.id.ll_pay, "field 'mLLPay'");
    view = finder.findRequiredView(source, R.id.rg_button, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_button, "field 'radioGroup'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds the old views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mRbAlipay = null;
    target.mRbChat = null;
    target.mRbMove = null;
    target.btn_pay = null;
    target.tvExchangeScore = null;
    target.mTvScoreChange2Cash = null;
    target.mTvRealPayTextView = null;
    target.mTvOrderClosingMoney = null;
    target.mAfterPay4GetScore = null;
    target.mLLPay = null;
    target.radioGroup = null;
  }
}

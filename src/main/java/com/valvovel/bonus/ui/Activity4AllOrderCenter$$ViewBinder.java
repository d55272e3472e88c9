/*
 * Wires the order-center views into an Activity4AllOrderCenter: bind looks up the pager, six tab
 * buttons and their group by resource id in the given source and stores them in the target's
 * package-visible fields, and unbind nulls the same eight fields. Each lookup goes through
 * findRequiredView, so a layout missing any of these ids fails when bind runs instead of leaving a
 * field null.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.LazyViewPager;

public class Activity4AllOrderCenter$$ViewBinder<T extends Activity4AllOrderCenter> implements ButterKnife.ViewBinder<T> {
  public Activity4AllOrderCenter$$ViewBinder() {
  }

  /**
   * The quoted field names serve only as the description in the error the finder raises when a
   * view is absent or has the wrong type, and castView performs the cast to LazyViewPager,
   * RadioButton or RadioGroup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mOrderPager = ((LazyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_fragment, "field 'mOrderPager'"), R.id.view_pager_fragment, "field 'mOrderPager'"));
    target.rbOrderAll = ((RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_order_all, "field 'rbOrderAll'"), R.id.rb_order_all, "field 'rbOrderAll'"));
    target.rbOrderPay = ((RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_order_pay, "field 'rbOrderPay'"), R.id.rb_order_pay, "field 'rbOrderPay'"));
    target.rbOrderSend = ((RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_order_send, "field 'rbOrderSend'"), R.id.rb_order_send, "field 'rbOrderSend'"));
    target.rbOrderGet = ((RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_order_get, "field 'rbOrderGet'"), R.id.rb_order_get, "field 'rbOrderGet'"));
    target.rbOrderCompleted = ((RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_order_completed, "field 'rbOrderCompleted'"), R.id.rb_order_completed, "field 'rbOrderCompleted'"));
    target.rbOrderAftersale = ((RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_order_aftersale, "field 'rbOrderAftersale'"), R.id.rb_order_aftersale, "field 'rbOrderAftersale'"));
    target.rbOrderGroup = ((RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rb_orderGroup, "field 'rbOrderGroup'"), R.id.rb_orderGroup, "field 'rbOrderGroup'"));
  }

  /**
   * Clears every reference that bind set, so the target no longer holds the views after unbinding;
   * the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.mOrderPager = null;
    target.rbOrderAll = null;
    target.rbOrderPay = null;
    target.rbOrderSend = null;
    target.rbOrderGet = null;
    target.rbOrderCompleted = null;
    target.rbOrderAftersale = null;
    target.rbOrderGroup = null;
  }
}

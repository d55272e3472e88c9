/*
 * Looks up the order-center activity's pager, its five tab radio buttons and their group by
 * resource ID in source and assigns them to its fields; unbind clears the same seven fields.
 * ButterKnife.bind must run this before the activity uses any of these fields.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.LazyViewPager;

public class Activity4AllOrderCenterNew$$ViewBinder<T extends Activity4AllOrderCenterNew> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with the quoted field name if the layout lacks the ID, and castView
    // checks the found view against the field's type.
    target.mOrderPager = finder.castView(finder.<View>findRequiredView(source, R.id.view_pager_fragment, "field 'mOrderPager'"), R.id.view_pager_fragment, "field 'mOrderPager'");
    target.rbOrderAll = finder.castView(finder.<View>findRequiredView(source, R.id.rb_order_all, "field 'rbOrderAll'"), R.id.rb_order_all, "field 'rbOrderAll'");
    target.rbOrderPay = finder.castView(finder.<View>findRequiredView(source, R.id.rb_order_pay, "field 'rbOrderPay'"), R.id.rb_order_pay, "field 'rbOrderPay'");
    target.rbOrderSend = finder.castView(finder.<View>findRequiredView(source, R.id.rb_order_send, "field 'rbOrderSend'"), R.id.rb_order_send, "field 'rbOrderSend'");
    target.rbOrderGet = finder.castView(finder.<View>findRequiredView(source, R.id.rb_order_get, "field 'rbOrderGet'"), R.id.rb_order_get, "field 'rbOrderGet'");
    target.rbOrderCompleted = finder.castView(finder.<View>findRequiredView(source, R.id.rb_order_completed, "field 'rbOrderCompleted'"), R.id.rb_order_completed, "field 'rbOrderCompleted'");
    target.rbOrderGroup = finder.castView(finder.<View>findRequiredView(source, R.id.rb_orderGroup, "field 'rbOrderGroup'"), R.id.rb_orderGroup, "field 'rbOrderGroup'");
  }

  @Override
  public void unbind(T target)
  {
    // Clearing the references drops the activity's hold on its views once unbound.
    target.mOrderPager = null;
    target.rbOrderAll = null;
    target.rbOrderPay = null;
    target.rbOrderSend = null;
    target.rbOrderGet = null;
    target.rbOrderCompleted = null;
    target.rbOrderGroup = null;
  }
}

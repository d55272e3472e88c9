/*
 * Generated ButterKnife binder for the recharge activity. bind looks up eight views in the given
 * source by resource id, casts each one to its field's type and stores it in the target's
 * package-private field. unbind sets the same eight fields back to null. It runs when the activity
 * calls ButterKnife.bind(this) after setContentView, so the layout must already hold every id
 * listed here.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.GridView4Flow;

public class Activity4RechargeSubWay$$ViewBinder<T extends Activity4RechargeSubWay> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails the whole bind when an id is absent from the layout, and the quoted
   * field name goes into that error message. castView then converts the found view to the declared
   * field type, such as GridView4Flow or RelativeLayout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_subway_gv, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.recharge_subway_gv, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.recharge_subway_btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.recharge_subway_btn_next, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.tv_coupons_des, "field 'tvCouponsDes'");
    target.tvCouponsDes = finder.castView(view, R.id.tv_coupons_des, "field 'tvCouponsDes'");
    view = finder.findRequiredView(source, R.id.rl_coupons_used, "field 'rlCouponsUsed'");
    target.rlCouponsUsed = finder.castView(view, R.id.rl_coupons_used, "field 'rlCouponsUsed'");
    view = finder.findRequiredView(source, R.id.tv_coupons_money, "field 'tvCouponsMoney'");
    target.tvCouponsMoney = finder.castView(view, R.id.tv_coupons_money, "field 'tvCouponsMoney'");
    view = finder.findRequiredView(source, R.id.recharge_subway_tv_help, "field 'tv_use_help'");
    target.tv_use_help = finder.castView(view, R.id.recharge_subway_tv_help, "field 'tv_use_help'");
    view = finder.findRequiredView(source, R.id.recharge_subway_tv_helpcenter, "field 'tv_helpcenter'");
    target.tv_helpcenter = finder.castView(view, R.id.recharge_subway_tv_helpcenter, "field 'tv_helpcenter'");
    view = finder.findRequiredView(source, R.id.subway_tv_szt_msg, "field 'tv_sztNum'");
    target.tv_sztNum = finder.castView(view, R.id.subway_tv_szt_msg, "field 'tv_sztNum'");
  }

  /**
   * Drops every bound reference, so the target stops holding its views once binding is released.
   */
  @Override
  public void unbind(T target) {
    target.mGridView = null;
    target.btn_next = null;
    target.tvCouponsDes = null;
    target.rlCouponsUsed = null;
    target.tvCouponsMoney = null;
    target.tv_use_help = null;
    target.tv_helpcenter = null;
    target.tv_sztNum = null;
  }
}

/*
 * Binds the views of the product-top layout to the matching fields of a Fragment4ProductTop and
 * wires three of them to its onViewClicked handler. bind looks up each view by resource id through
 * the ButterKnife Finder, casts it to the field's declared type and assigns it directly. unbind
 * sets every one of those fields back to null. The fragment has to call bind before it touches any
 * bound field, and it must not use them again after unbind.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

/**
 * The fields are assigned directly rather than by reflection, so every bound field in
 * Fragment4ProductTop must be visible to this class in the same package, which means it cannot be
 * private.
 */
public class Fragment4ProductTop$$ViewBinder<T extends com.valvovel.bonus.fragment.Fragment4ProductTop> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view that the fragment passes to ButterKnife.bind. All the lookups
   * run in a fixed order, and the first missing or wrongly typed view stops binding with an
   * exception, which leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted text only names
    // the field in that error message, and castView then throws if the view does not match the
    // field's type.
    view = finder.findRequiredView(source, R.id.tv_product_title, "field 'tvProductTitle'");
    target.tvProductTitle = finder.castView(view, R.id.tv_product_title, "field 'tvProductTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tv_new_price, "field 'tvNewPrice'");
    target.tvNewPrice = finder.castView(view, R.id.tv_new_price, "field 'tvNewPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price_orign, "field 'tvOldPriceOrign'");
    target.tvOldPriceOrign = finder.castView(view, R.id.tv_old_price_orign, "field 'tvOldPriceOrign'");
    view = finder.findRequiredView(source, R.id.tv_show_dialog, "field 'tvShowDialog'");
    target.tvShowDialog = finder.castView(view, R.id.tv_show_dialog, "field 'tvShowDialog'");
    // The order of lookups does not need to follow the order in which the fragment declares its
    // fields. Each id is found and assigned on its own, so reordering these pairs changes nothing.
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.product_detail_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.product_detail_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.product_detail_tv_pingjia, "field 'tv_pingjia'");
    target.tv_pingjia = finder.castView(view, R.id.product_detail_tv_pingjia, "field 'tv_pingjia'");
    // The description names both the field and the method because this view is bound to a field
    // and also receives a click listener. The lookup is still required, so a missing view fails
    // here before any listener is set.
    view = finder.findRequiredView(source, R.id.product_detail_tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = finder.castView(view, R.id.product_detail_tv_all, "field 'tv_all'");
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread has
    // handled the first one. This keeps a quick double tap from opening the review screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // Forwards the clicked view itself, so onViewClicked can tell the three sources apart
          // with view.getId().
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_goods_state, "field 'tvGoodsState'");
    target.tvGoodsState = finder.castView(view, R.id.tv_goods_state, "field 'tvGoodsState'");
    view = finder.findRequiredView(source, R.id.tv_goods_address, "field 'tvGoodsAddress'");
    target.tvGoodsAddress = finder.castView(view, R.id.tv_goods_address, "field 'tvGoodsAddress'");
    // The address row gets the same debounced forwarding as the review link, and onViewClicked
    // picks the address popup from the id.
    view = finder.findRequiredView(source, R.id.ll_goods_address, "field 'llGoodsAddress' and method 'onViewClicked'");
    target.llGoodsAddress = finder.castView(view, R.id.ll_goods_address, "field 'llGoodsAddress'");
    // This listener instance is separate from the one on the review link. Each bound clickable
    // view gets its own anonymous DebouncingOnClickListener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // Calls the same onViewClicked method as the other two clickable views. The switch in
          // the fragment does the dispatch.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_lingquan, "field 'tvLingquan'");
    target.tvLingquan = finder.castView(view, R.id.tv_lingquan, "field 'tvLingquan'");
    view = finder.findRequiredView(source, R.id.tv_coupons1, "field 'tvCoupons1'");
    target.tvCoupons1 = finder.castView(view, R.id.tv_coupons1, "field 'tvCoupons1'");
    view = finder.findRequiredView(source, R.id.couponView, "field 'couponView'");
    target.couponView = finder.castView(view, R.id.couponView, "field 'couponView'");
    view = finder.findRequiredView(source, R.id.tv_coupons2, "field 'tvCoupons2'");
    target.tvCoupons2 = finder.castView(view, R.id.tv_coupons2, "field 'tvCoupons2'");
    view = finder.findRequiredView(source, R.id.couponView2, "field 'couponView2'");
    target.couponView2 = finder.castView(view, R.id.couponView2, "field 'couponView2'");
    view = finder.findRequiredView(source, R.id.tv_coupons3, "field 'tvCoupons3'");
    target.tvCoupons3 = finder.castView(view, R.id.tv_coupons3, "field 'tvCoupons3'");
    view = finder.findRequiredView(source, R.id.couponView3, "field 'couponView3'");
    target.couponView3 = finder.castView(view, R.id.couponView3, "field 'couponView3'");
    // The coupon row is the third and last view wired to onViewClicked. All other lookups below
    // only assign fields.
    view = finder.findRequiredView(source, R.id.ll_coupons, "field 'llCoupons' and method 'onViewClicked'");
    target.llCoupons = finder.castView(view, R.id.ll_coupons, "field 'llCoupons'");
    // The coupon row opens the coupon dialog through onViewClicked. Debouncing keeps two dialogs
    // from stacking on a rapid double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.tv_ms_price, "field 'tvMsPrice'");
    target.tvMsPrice = finder.castView(view, R.id.tv_ms_price, "field 'tvMsPrice'");
    view = finder.findRequiredView(source, R.id.tv_ms_price_origin, "field 'tvMsPriceOrigin'");
    target.tvMsPriceOrigin = finder.castView(view, R.id.tv_ms_price_origin, "field 'tvMsPriceOrigin'");
    view = finder.findRequiredView(source, R.id.iv_miaosha, "field 'ivMiaosha'");
    target.ivMiaosha = finder.castView(view, R.id.iv_miaosha, "field 'ivMiaosha'");
    view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday'");
    target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
    view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'cvCountdownView'");
    target.cvCountdownView = finder.castView(view, R.id.cv_countdownView, "field 'cvCountdownView'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
    view = finder.findRequiredView(source, R.id.rl_miaosha, "field 'rlMiaosha'");
    target.rlMiaosha = finder.castView(view, R.id.rl_miaosha, "field 'rlMiaosha'");
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice'");
    target.rlPrice = finder.castView(view, R.id.rl_price, "field 'rlPrice'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue'");
    target.tvYue = finder.castView(view, R.id.tv_yue, "field 'tvYue'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_ri, "field 'tvRi'");
    target.tvRi = finder.castView(view, R.id.tv_ri, "field 'tvRi'");
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate'");
    target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.iv_qiangwan, "field 'ivQiangwan'");
    target.ivQiangwan = finder.castView(view, R.id.iv_qiangwan, "field 'ivQiangwan'");
    view = finder.findRequiredView(source, R.id.iv_shandian, "field 'ivShandian'");
    target.ivShandian = finder.castView(view, R.id.iv_shandian, "field 'ivShandian'");
    view = finder.findRequiredView(source, R.id.tv_org_price_flag, "field 'tvOrgPriceFlag'");
    target.tvOrgPriceFlag = finder.castView(view, R.id.tv_org_price_flag, "field 'tvOrgPriceFlag'");
    view = finder.findRequiredView(source, R.id.ll_ms_orgin_price, "field 'llMsOrginPrice'");
    target.llMsOrginPrice = finder.castView(view, R.id.ll_ms_orgin_price, "field 'llMsOrginPrice'");
    view = finder.findRequiredView(source, R.id.rl_ms_price, "field 'rlMsPrice'");
    target.rlMsPrice = finder.castView(view, R.id.rl_ms_price, "field 'rlMsPrice'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  /**
   * Clears the same fields that bind assigned, but leaves the click listeners on the views. After
   * this call, fragment code that reaches a bound field meets null, so view work after unbind must
   * be guarded or skipped.
   */
  @Override public void unbind(T target) {
    target.tvProductTitle = null;
    target.ivShare = null;
    target.tvNewPrice = null;
    target.tvOldPrice = null;
    target.tvOldPriceOrign = null;
    target.tvShowDialog = null;
    target.mScroll = null;
    target.mListView = null;
    target.tv_pingjia = null;
    target.tv_all = null;
    target.banner = null;
    target.tvGoodsState = null;
    target.tvGoodsAddress = null;
    target.llGoodsAddress = null;
    target.content = null;
    target.tvLingquan = null;
    target.tvCoupons1 = null;
    target.couponView = null;
    target.tvCoupons2 = null;
    target.couponView2 = null;
    target.tvCoupons3 = null;
    target.couponView3 = null;
    target.llCoupons = null;
    target.tvRecord = null;
    target.tvMsPrice = null;
    target.tvMsPriceOrigin = null;
    target.ivMiaosha = null;
    target.tvToday = null;
    target.cvCountdownView = null;
    target.tvTishi = null;
    target.rlMiaosha = null;
    target.rlPrice = null;
    target.tvMonth = null;
    target.tvYue = null;
    target.tvDay = null;
    target.tvRi = null;
    target.rlDate = null;
    target.tvTime1 = null;
    target.ivQiangwan = null;
    target.ivShandian = null;
    target.tvOrgPriceFlag = null;
    target.llMsOrginPrice = null;
    target.rlMsPrice = null;
    target.tvDate = null;
  }
}

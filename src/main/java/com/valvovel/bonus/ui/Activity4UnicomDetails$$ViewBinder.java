/*
 * Copies the views of the activity's layout into its fields and routes their clicks to its
 * onViewClicked method. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on the target. Eight of the ids also get a debouncing click listener
 * that forwards to target.onViewClicked. unbind sets back to null every field that bind assigned,
 * so code that reads these fields must run after bind and before unbind.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

/**
 * The target's fields are package-private, so this binder has to stay in the activity's package to
 * assign them. T lets the same binder serve subclasses of the activity.
 */
public class Activity4UnicomDetails$$ViewBinder<T extends Activity4UnicomDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; each click listener below attaches to whatever view
    // it holds at that moment, so a listener must follow the lookup of its own id.
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'mTvIntegral'");
    target.mTvIntegral = finder.castView(view, R.id.tv_integral, "field 'mTvIntegral'");
    view = finder.findRequiredView(source, R.id.rb_star, "field 'mRbStar'");
    target.mRbStar = finder.castView(view, R.id.rb_star, "field 'mRbStar'");
    // The description names both the field and the click method because this one view is stored in
    // mTvBillRecharge and also receives the listener set just below.
    view = finder.findRequiredView(source, R.id.tv_bill_recharge, "field 'mTvBillRecharge' and method 'onViewClicked'");
    target.mTvBillRecharge = finder.castView(view, R.id.tv_bill_recharge, "field 'mTvBillRecharge'");
    // target is declared final so that this anonymous listener can capture it.
    // DebouncingOnClickListener calls doClick only for the first of a burst of rapid clicks and
    // then forwards the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_surplus_bill, "field 'mTvSurplusBill'");
    target.mTvSurplusBill = finder.castView(view, R.id.tv_surplus_bill, "field 'mTvSurplusBill'");
    view = finder.findRequiredView(source, R.id.tv_flow_recharge, "field 'mTvFlowRecharge' and method 'onViewClicked'");
    target.mTvFlowRecharge = finder.castView(view, R.id.tv_flow_recharge, "field 'mTvFlowRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_surplus_flow, "field 'mTvSurplusFlow'");
    target.mTvSurplusFlow = finder.castView(view, R.id.tv_surplus_flow, "field 'mTvSurplusFlow'");
    view = finder.findRequiredView(source, R.id.tv_expire_hint, "field 'mTvExpireHint' and method 'onViewClicked'");
    target.mTvExpireHint = finder.castView(view, R.id.tv_expire_hint, "field 'mTvExpireHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'");
    target.mIvHeadPortrait = finder.castView(view, R.id.iv_head_portrait, "field 'mIvHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'");
    // The field is typed as a plain View, so no castView step is needed.
    target.titleBg = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.head_bg, "field 'headBg'");
    target.headBg = view;
    view = finder.findRequiredView(source, R.id.ll_mobile_top, "field 'mLlMobileTop'");
    target.mLlMobileTop = finder.castView(view, R.id.ll_mobile_top, "field 'mLlMobileTop'");
    view = finder.findRequiredView(source, R.id.rl_footer_bill, "field 'rlFooterBill'");
    target.rlFooterBill = finder.castView(view, R.id.rl_footer_bill, "field 'rlFooterBill'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'mTvNoMore'");
    target.mTvNoMore = finder.castView(view, R.id.tv_no_more, "field 'mTvNoMore'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_synchro, "field 'mIvSynchro' and method 'onViewClicked'");
    target.mIvSynchro = finder.castView(view, R.id.iv_synchro, "field 'mIvSynchro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
    target.mTitleDivider = view;
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'mTvUpdateTime'");
    target.mTvUpdateTime = finder.castView(view, R.id.tv_update_time, "field 'mTvUpdateTime'");
    // This id only gets a click handler and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_look_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared one by one in place; the click listeners set in bind are left on the
    // views.
    target.mScrollView = null;
    target.mTvUserName = null;
    target.mTvIntegral = null;
    target.mRbStar = null;
    target.mTvBillRecharge = null;
    target.mTvSurplusBill = null;
    target.mTvFlowRecharge = null;
    target.mTvSurplusFlow = null;
    target.mTvExpireHint = null;
    target.mIvHeadPortrait = null;
    target.mTablayout = null;
    target.mViewpager = null;
    target.rlTitle = null;
    target.titleBg = null;
    target.mTvTitle = null;
    target.headBg = null;
    target.mLlMobileTop = null;
    target.rlFooterBill = null;
    target.mTvNoMore = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mIvSynchro = null;
    target.mTitleDivider = null;
    target.mTvUpdateTime = null;
  }
}

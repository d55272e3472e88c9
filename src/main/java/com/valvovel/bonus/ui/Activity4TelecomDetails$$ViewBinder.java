/*
 * Connects each view in the details layout to its field on the Activity4TelecomDetails instance,
 * and sends taps on seven views to that activity's onViewClicked. bind runs in a fixed pattern for
 * each ID: it looks up the required view, then casts it to the field's declared type, then assigns
 * it. Fields typed as plain View skip the cast. unbind clears only the fields that bind filled in,
 * so bind must run first and unbind should follow when the view tree is no longer used.
 */
package com.valvovel.bonus.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.CircleImageView;
import com.valvovel.bonus.views.GivenScrollView;
import com.valvovel.bonus.views.StarBarView;

/**
 * Typed to T so that any subclass of the activity can use the same binder and reach its
 * package-private fields.
 */
public class Activity4TelecomDetails$$ViewBinder<T extends Activity4TelecomDetails> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and each listener reads the target parameter, not
		// this local. That is why reassigning it later does not change where earlier clicks go.
		View view;
		// findRequiredView fails with the quoted description when the ID is missing from source,
		// so every view listed here must exist in the layout.
		view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
		target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
		view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
		target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
		view = finder.findRequiredView(source, R.id.tv_integral, "field 'mTvIntegral'");
		target.mTvIntegral = finder.castView(view, R.id.tv_integral, "field 'mTvIntegral'");
		view = finder.findRequiredView(source, R.id.rb_star, "field 'mRbStar'");
		target.mRbStar = finder.castView(view, R.id.rb_star, "field 'mRbStar'");
		// The description names both the field and the method, so the error message covers both
		// uses if the view is absent.
		view = finder.findRequiredView(source, R.id.tv_expire_hint, "field 'mTvExpireHint' and method 'onViewClicked'");
		target.mTvExpireHint = finder.castView(view, R.id.tv_expire_hint, "field 'mTvExpireHint'");
		// The debouncing listener drops a tap that arrives before the previous one has been
		// handled. Every click route here goes to the single onViewClicked, which tells the views
		// apart by ID.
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
		// No castView call is needed because the field is declared as View.
		target.titleBg = view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.head_bg, "field 'headBg'");
		target.headBg = view;
		view = finder.findRequiredView(source, R.id.ll_mobile_top, "field 'mLlMobileTop'");
		target.mLlMobileTop = finder.castView(view, R.id.ll_mobile_top, "field 'mLlMobileTop'");
		view = finder.findRequiredView(source, R.id.ll_footer, "field 'llFooter'");
		target.llFooter = finder.castView(view, R.id.ll_footer, "field 'llFooter'");
		view = finder.findRequiredView(source, R.id.rl_footer_bill, "field 'rlFooterBill'");
		target.rlFooterBill = finder.castView(view, R.id.rl_footer_bill, "field 'rlFooterBill'");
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
		view = finder.findRequiredView(source, R.id.tv_update_time, "field 'mTvUpdateTime'");
		target.mTvUpdateTime = finder.castView(view, R.id.tv_update_time, "field 'mTvUpdateTime'");
		view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
		target.mTitleDivider = view;
		view = finder.findRequiredView(source, R.id.tv_user_level, "field 'mTvUserLevel'");
		target.mTvUserLevel = finder.castView(view, R.id.tv_user_level, "field 'mTvUserLevel'");
		// This view and the one below get only a click listener and no field, so unbind has
		// nothing to clear for them.
		view = finder.findRequiredView(source, R.id.tv_look_record, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_integral_recharge, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mScrollView = null;
		target.mTvUserName = null;
		target.mTvIntegral = null;
		target.mRbStar = null;
		target.mTvExpireHint = null;
		target.mIvHeadPortrait = null;
		target.mTablayout = null;
		target.mViewpager = null;
		target.rlTitle = null;
		target.titleBg = null;
		target.mTvTitle = null;
		target.headBg = null;
		target.mLlMobileTop = null;
		target.llFooter = null;
		target.rlFooterBill = null;
		target.mIvMore = null;
		target.mIvSynchro = null;
		target.mTvUpdateTime = null;
		target.mIvBack = null;
		target.mTitleDivider = null;
		target.mTvUserLevel = null;
	}
}

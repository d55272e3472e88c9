/*
 * Connects an Activity4TransportationChannel to its inflated views. bind looks up each required
 * view by id and stores it in the activity's field. For four of those views it also installs a
 * debounced click listener that calls one of the activity's two onViewClicked overloads. unbind
 * clears the same eight fields.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

/**
 * The type parameter lets the same binder fill subclasses of the activity, since every field is
 * reached through target.
 */
public class Activity4TransportationChannel$$ViewBinder<T extends Activity4TransportationChannel> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView reports this description string when the id is absent from source, so
		// it should keep naming the field and the method.
		view = finder.findRequiredView(source, R.id.img_channel_ad, "field 'mImgChannelAd' and method 'onViewClicked'");
		target.mImgChannelAd = finder.castView(view, R.id.img_channel_ad, "field 'mImgChannelAd'");
		// DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
		// re-enables it, so a quick double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				// The ad image calls the no-argument overload. The other three views pass the
				// clicked view so the activity can switch on its id.
				target.onViewClicked();
			}
		});
		// The list, the empty-state layout, the root layout and the count text are only stored,
		// with no listener.
		target.mCouponsListview = finder.castView(finder.findRequiredView(source, R.id.listview_cities, "field 'mCouponsListview'"), R.id.listview_cities, "field 'mCouponsListview'");
		view = finder.findRequiredView(source, R.id.tv_binding_coupons, "field 'mTvBindingCoupons' and method 'onViewClicked'");
		target.mTvBindingCoupons = finder.castView(view, R.id.tv_binding_coupons, "field 'mTvBindingCoupons'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_exchange_coupons, "field 'mTvExchangeCoupons' and method 'onViewClicked'");
		target.mTvExchangeCoupons = finder.castView(view, R.id.tv_exchange_coupons, "field 'mTvExchangeCoupons'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.mLlCouponsEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_coupons_empty, "field 'mLlCouponsEmpty'"), R.id.ll_coupons_empty, "field 'mLlCouponsEmpty'");
		target.mActivityTransportationChannel = finder.castView(finder.findRequiredView(source, R.id.activity_transportation_channel, "field 'mActivityTransportationChannel'"), R.id.activity_transportation_channel, "field 'mActivityTransportationChannel'");
		target.tv_sztNum = finder.castView(finder.findRequiredView(source, R.id.transportation_tv_szt_msg, "field 'tv_sztNum'"), R.id.transportation_tv_szt_msg, "field 'tv_sztNum'");
		view = finder.findRequiredView(source, R.id.transportation_ll_szt_msg, "field 'll_sztCount' and method 'onViewClicked'");
		target.ll_sztCount = finder.castView(view, R.id.transportation_ll_szt_msg, "field 'll_sztCount'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mImgChannelAd = null;
		target.mCouponsListview = null;
		target.mTvBindingCoupons = null;
		target.mTvExchangeCoupons = null;
		target.mLlCouponsEmpty = null;
		target.mActivityTransportationChannel = null;
		target.tv_sztNum = null;
		target.ll_sztCount = null;
	}
}

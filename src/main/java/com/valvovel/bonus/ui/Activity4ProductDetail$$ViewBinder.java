/*
 * Binds the product-detail activity's views. bind looks up each required view by resource id in
 * source, casts it to the field's type and stores it on target. For four of those views (the
 * blurred-title back arrow, the title-bar more icon and both share icons) it also installs a click
 * listener that forwards to target.onViewClicked. unbind sets the same seventeen fields back to
 * null, so the target no longer holds references to the views.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.MyScrollView;

public class Activity4ProductDetail$$ViewBinder<T extends Activity4ProductDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reusable local holds each looked-up view long enough to cast it and, for clickable
        // ones, attach a listener. findRequiredView throws if the id is missing, and the quoted
        // description names the field (and method) in the error message.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn'");
        target.ivBackBtn = finder.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'");
        view = finder.findRequiredView(source, R.id.rl_more, "field 'ivSetting'");
        target.ivSetting = finder.castView(view, R.id.rl_more, "field 'ivSetting'");
        view = finder.findRequiredView(source, R.id.iv_setting_btn, "field 'ivSettingBtn'");
        target.ivSettingBtn = finder.castView(view, R.id.iv_setting_btn, "field 'ivSettingBtn'");
        view = finder.findRequiredView(source, R.id.product_scroll, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.product_scroll, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.product_detail_rl_title, "field 'mRlTitle'");
        target.mRlTitle = finder.castView(view, R.id.product_detail_rl_title, "field 'mRlTitle'");
        view = finder.findRequiredView(source, R.id.product_detail_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.product_detail_iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not call onViewClicked twice; all four listeners share this
        // one target method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.product_detail_iv_actionbar_right_help, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = finder.castView(view, R.id.product_detail_iv_actionbar_right_help, "field 'mIvMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.ll_bar_product, "field 'llBarProduct'");
        target.llBarProduct = finder.castView(view, R.id.ll_bar_product, "field 'llBarProduct'");
        view = finder.findRequiredView(source, R.id.rl_shopcar, "field 'rlShopcar'");
        target.rlShopcar = finder.castView(view, R.id.rl_shopcar, "field 'rlShopcar'");
        // No cast here because the field is declared as a plain View.
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        view = finder.findRequiredView(source, R.id.tvBuyItNow_djs, "field 'tvBuyItNowDjs'");
        target.tvBuyItNowDjs = finder.castView(view, R.id.tvBuyItNow_djs, "field 'tvBuyItNowDjs'");
        view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy'");
        target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share_title, "field 'ivShareTitle' and method 'onViewClicked'");
        target.ivShareTitle = finder.castView(view, R.id.iv_share_title, "field 'ivShareTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_title_area, "field 'view4Title'");
        target.view4Title = finder.castView(view, R.id.rl_title_area, "field 'view4Title'");
        view = finder.findRequiredView(source, R.id.ivCartCount, "field 'ivCartCount'");
        target.ivCartCount = finder.castView(view, R.id.ivCartCount, "field 'ivCartCount'");
    }

    @Override
    public void unbind(T target) {
        target.ivBackBtn = null;
        target.ivSetting = null;
        target.ivSettingBtn = null;
        target.mScrollView = null;
        target.mRlTitle = null;
        target.mIvBack = null;
        target.mIvMore = null;
        target.rl = null;
        target.llBarProduct = null;
        target.rlShopcar = null;
        target.view = null;
        target.tvBuyItNowDjs = null;
        target.llBuy = null;
        target.ivShare = null;
        target.ivShareTitle = null;
        target.view4Title = null;
        target.ivCartCount = null;
    }
}

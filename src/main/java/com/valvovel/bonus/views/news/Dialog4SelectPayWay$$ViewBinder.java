/*
 * Connects a Dialog4SelectPayWay to its inflated layout. For each bound field it looks the view up
 * by id, casts it to the field's type and stores it on the target. Three of those views also get a
 * click listener that forwards to the target's onViewClicked. bind must run before the dialog
 * reads any bound field, because the fields stay null until then, and unbind sets all seven back
 * to null. The text passed with each lookup names the field and method and only serves to describe
 * a missing or mistyped view.
 */
package com.valvovel.bonus.views.news;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.iwgang.countdownview.CountdownView;

import com.valvovel.bonus.R;

/**
 * Bounded by the dialog type, so one binder serves the dialog and any subclass of it.
 */
public class Dialog4SelectPayWay$$ViewBinder<T extends Dialog4SelectPayWay> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent from the layout,
        // so a layout change that drops this id fails at bind time rather than leaving mIvClose
        // unset.
        view = (View) finder.findRequiredView(source, R.id.dialog_pay_iv_x, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = (ImageView) finder.castView(view, R.id.dialog_pay_iv_x, "field 'mIvClose'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dialog_btn_selectpayway, "field 'btn_pay' and method 'onViewClicked'");
        target.btn_pay = (Button) finder.castView(view, R.id.dialog_btn_selectpayway, "field 'btn_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.countdownview = (CountdownView) finder.castView((View) finder.findRequiredView(source, R.id.countdownview, "field 'countdownview'"), R.id.countdownview, "field 'countdownview'");
        target.payLlTop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_ll_top, "field 'payLlTop'"), R.id.pay_ll_top, "field 'payLlTop'");
        target.mTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dialog_pay_tv_price, "field 'mTvPrice'"), R.id.dialog_pay_tv_price, "field 'mTvPrice'");
        view = (View) finder.findRequiredView(source, R.id.addcart_title, "field 'mTitleView' and method 'onViewClicked'");
        // Stored as a plain View, so no cast is made; its click is still forwarded, though
        // onViewClicked takes no action for this id.
        target.mTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ll_pay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.dialog_pay_ll_content, "field 'll_pay'"), R.id.dialog_pay_ll_content, "field 'll_pay'");
    }

    @Override
    public void unbind(T target) {
        // Drops each view reference the dialog holds; the click listeners set in bind stay
        // attached to the views.
        target.mIvClose = null;
        target.btn_pay = null;
        target.countdownview = null;
        target.payLlTop = null;
        target.mTvPrice = null;
        target.mTitleView = null;
        target.ll_pay = null;
    }
}

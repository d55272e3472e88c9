/*
 * Binds the views of the pay-bill layout to fields of an Activity4PayBillNew, and sends taps on
 * five payment-option rows and on the pay button to its single onClick. bind looks up each view by
 * resource id in source, casts it to the field's type and stores it on the target. unbind clears
 * the same eighteen fields. bind must run after the layout has been set, because findRequiredView
 * throws when an id is not found.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4PayBillNew$$ViewBinder<T extends Activity4PayBillNew> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string names the field and method, so a missing or wrongly typed view gives
     * an error that points at the member that needed it. finder hides whether source is an
     * activity or a view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Only the check icon is stored here. Taps are taken by the surrounding RelativeLayout
        // bound next, so the icon itself gets no listener.
        target.mRbAlipay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rb_zhifubao, "field 'mRbAlipay'"), R.id.rb_zhifubao, "field 'mRbAlipay'");
        // Reused for every view that needs both a field and a click listener, so the listener goes
        // on the same object the field holds.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_rb_zhifubao, "field 'rlRbAlipay' and method 'onClick'");
        target.rlRbAlipay = (RelativeLayout) finder.castView(view, R.id.rl_rb_zhifubao, "field 'rlRbAlipay'");
        // The debounced listener ignores a second tap that arrives before the first has been
        // passed to onClick, so a quick double tap on a row fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners forward to the same target.onClick, which tells the rows and
                // the button apart by v.getId().
                target.onClick(v);
            }
        });
        target.mRbChat = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rb_wechat, "field 'mRbChat'"), R.id.rb_wechat, "field 'mRbChat'");
        view = (View) finder.findRequiredView(source, R.id.rl_rb_wechat, "field 'rlRbChat' and method 'onClick'");
        target.rlRbChat = (RelativeLayout) finder.castView(view, R.id.rl_rb_wechat, "field 'rlRbChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRbMove = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rb_yidonghebao, "field 'mRbMove'"), R.id.rb_yidonghebao, "field 'mRbMove'");
        view = (View) finder.findRequiredView(source, R.id.rl_rb_yidonghebao, "field 'rlRbMove' and method 'onClick'");
        target.rlRbMove = (RelativeLayout) finder.castView(view, R.id.rl_rb_yidonghebao, "field 'rlRbMove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRbICBC = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rb_icbc, "field 'mRbICBC'"), R.id.rb_icbc, "field 'mRbICBC'");
        view = (View) finder.findRequiredView(source, R.id.rl_rb_icbc, "field 'rlRbICBC' and method 'onClick'");
        target.rlRbICBC = (RelativeLayout) finder.castView(view, R.id.rl_rb_icbc, "field 'rlRbICBC'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRbyiPay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rb_yipay, "field 'mRbyiPay'"), R.id.rb_yipay, "field 'mRbyiPay'");
        view = (View) finder.findRequiredView(source, R.id.rl_rb_yipay, "field 'rlRbyiPay' and method 'onClick'");
        target.rlRbyiPay = (RelativeLayout) finder.castView(view, R.id.rl_rb_yipay, "field 'rlRbyiPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pay button uses the same debounced forwarding, and onClick adds its own repeat-click
        // check on top of it.
        view = (View) finder.findRequiredView(source, R.id.paybill_btn_payment, "field 'btn_pay' and method 'onClick'");
        target.btn_pay = (Button) finder.castView(view, R.id.paybill_btn_payment, "field 'btn_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views get no listeners: the activity writes amounts and points into them,
        // or shows and hides them by trade code.
        target.tvExchangeScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_allscore, "field 'tvExchangeScore'"), R.id.tv_allscore, "field 'tvExchangeScore'");
        target.mTvScoreChange2Cash = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_changeMoney, "field 'mTvScoreChange2Cash'"), R.id.tv_changeMoney, "field 'mTvScoreChange2Cash'");
        target.mTvRealPayTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_need_money, "field 'mTvRealPayTextView'"), R.id.tv_need_money, "field 'mTvRealPayTextView'");
        target.mTvOrderClosingMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_totalPrice, "field 'mTvOrderClosingMoney'"), R.id.tv_totalPrice, "field 'mTvOrderClosingMoney'");
        target.mAfterPay4GetScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_get_score, "field 'mAfterPay4GetScore'"), R.id.tv_get_score, "field 'mAfterPay4GetScore'");
        target.llGivePoints = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_give_points, "field 'llGivePoints'"), R.id.ll_give_points, "field 'llGivePoints'");
        target.paybill_tv_userfulpoints_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.paybill_tv_userfulpoints_title, "field 'paybill_tv_userfulpoints_title'"), R.id.paybill_tv_userfulpoints_title, "field 'paybill_tv_userfulpoints_title'");
    }

    /**
     * Nulls each bound field so the activity stops referencing its views. Listeners set in bind
     * stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mRbAlipay = null;
        target.rlRbAlipay = null;
        target.mRbChat = null;
        target.rlRbChat = null;
        target.mRbMove = null;
        target.rlRbMove = null;
        target.mRbICBC = null;
        target.rlRbICBC = null;
        target.mRbyiPay = null;
        target.rlRbyiPay = null;
        target.btn_pay = null;
        target.tvExchangeScore = null;
        target.mTvScoreChange2Cash = null;
        target.mTvRealPayTextView = null;
        target.mTvOrderClosingMoney = null;
        target.mAfterPay4GetScore = null;
        target.llGivePoints = null;
        target.paybill_tv_userfulpoints_title = null;
    }
}

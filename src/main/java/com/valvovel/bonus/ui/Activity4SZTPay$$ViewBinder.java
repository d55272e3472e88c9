/*
 * Wires the payment screen's views to its fields. bind looks up each required view by resource ID
 * in the source, casts it to the field's type and stores it on the target. For the get-more-points
 * text and the pay button it also installs a debouncing click listener that forwards to
 * target.onViewClicked. unbind then nulls every field that bind set, so bind has to run before the
 * activity touches any of these views.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4SZTPay$$ViewBinder<T extends Activity4SZTPay> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // ID, so a field is only ever assigned a view that really exists.
        view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
        target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
        view = finder.findRequiredView(source, R.id.szt_pay_tv_ordermoney, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.szt_pay_tv_ordermoney, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.szt_pay_tv_allpoints, "field 'tv_allPoints'");
        target.tv_allPoints = finder.castView(view, R.id.szt_pay_tv_allpoints, "field 'tv_allPoints'");
        view = finder.findRequiredView(source, R.id.szt_pay_tv_score, "field 'tv_payScore'");
        target.tv_payScore = finder.castView(view, R.id.szt_pay_tv_score, "field 'tv_payScore'");
        view = finder.findRequiredView(source, R.id.szt_pay_tv_scoretomoney, "field 'tv_scoreToMoney'");
        target.tv_scoreToMoney = finder.castView(view, R.id.szt_pay_tv_scoretomoney, "field 'tv_scoreToMoney'");
        view = finder.findRequiredView(source, R.id.szt_pay_tv_getmorepoints, "field 'tv_getMorePoints' and method 'onViewClicked'");
        target.tv_getMorePoints = finder.castView(view, R.id.szt_pay_tv_getmorepoints, "field 'tv_getMorePoints'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still
        // pending, so a burst of taps reaches onViewClicked once; the activity adds its own
        // fast-click check for the pay button on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.szt_pay_btn_pay, "field 'btn_pay' and method 'onViewClicked'");
        target.btn_pay = finder.castView(view, R.id.szt_pay_btn_pay, "field 'btn_pay'");
        // Same forwarding as the listener above; onViewClicked tells the two views apart by their
        // getId.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.szt_pay_rl_scoretomoney, "field 'rl_scoreToMoney'");
        target.rl_scoreToMoney = finder.castView(view, R.id.szt_pay_rl_scoretomoney, "field 'rl_scoreToMoney'");
        view = finder.findRequiredView(source, R.id.szt_pay_tv_scorehint, "field 'tv_scoreHint'");
        target.tv_scoreHint = finder.castView(view, R.id.szt_pay_tv_scorehint, "field 'tv_scoreHint'");
        view = finder.findRequiredView(source, R.id.szt_pay_rl_hint, "field 'rl_hint'");
        target.rl_hint = finder.castView(view, R.id.szt_pay_rl_hint, "field 'rl_hint'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners installed in bind stay
        // attached to the views.
        target.ll_content = null;
        target.tv_price = null;
        target.tv_allPoints = null;
        target.tv_payScore = null;
        target.tv_scoreToMoney = null;
        target.tv_getMorePoints = null;
        target.btn_pay = null;
        target.rl_scoreToMoney = null;
        target.tv_scoreHint = null;
        target.rl_hint = null;
    }
}

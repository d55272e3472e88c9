/*
 * Binds the views of Activity4PaySuccess through ButterKnife. bind looks up seven views by id,
 * stores each in the activity's fields and routes taps on five of them to the single
 * onClick(View), which tells them apart by view id. unbind clears all seven fields.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4PaySuccess$$ViewBinder<T extends Activity4PaySuccess>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_getScore_area, "field 'llGetScoreArea'");
        target.llGetScoreArea = finder.castView(view, R.id.ll_getScore_area, "field 'llGetScoreArea'");
        // Ids used as both field and click target carry a description naming both, which
        // findRequiredView reports if the view is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_pay_score, "field 'mTvPayScore' and method 'onClick'");
        target.mTvPayScore = finder.castView(view, R.id.tv_pay_score, "field 'mTvPayScore'");
        // Each click target gets its own debouncing listener that passes the tapped view through,
        // so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_watch_order, "field 'mTvWatchOrder' and method 'onClick'");
        target.mTvWatchOrder = finder.castView(view, R.id.tv_watch_order, "field 'mTvWatchOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_watch_score, "field 'mTvWatchScore' and method 'onClick'");
        target.mTvWatchScore = finder.castView(view, R.id.tv_watch_score, "field 'mTvWatchScore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_find_other, "field 'mTvFindOther' and method 'onClick'");
        target.mTvFindOther = finder.castView(view, R.id.tv_find_other, "field 'mTvFindOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_address is wired for clicks, though the activity's onClick returns without action for
        // this id.
        view = finder.findRequiredView(source, R.id.ll_address, "field 'mllAddress' and method 'onClick'");
        target.mllAddress = finder.castView(view, R.id.ll_address, "field 'mllAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_sendgoods_hint is bound as a field only; onCreate sets its visibility from the trade
        // code.
        view = finder.findRequiredView(source, R.id.tv_sendgoods_hint, "field 'tvSendgoodsHint'");
        target.tvSendgoodsHint = finder.castView(view, R.id.tv_sendgoods_hint, "field 'tvSendgoodsHint'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the fields; the five click listeners stay on their views.
        target.llGetScoreArea = null;
        target.mTvPayScore = null;
        target.mTvWatchOrder = null;
        target.mTvWatchScore = null;
        target.mTvFindOther = null;
        target.mllAddress = null;
        target.tvSendgoodsHint = null;
    }
}

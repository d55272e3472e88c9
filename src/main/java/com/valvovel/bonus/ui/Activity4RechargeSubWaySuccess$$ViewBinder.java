/*
 * Connects the success screen's button and text view fields to their layout views. bind looks up
 * each view by id in source and casts it into the target's field, and unbind sets both fields back
 * to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4RechargeSubWaySuccess$$ViewBinder<T extends Activity4RechargeSubWaySuccess> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from
        // source, so the layout must contain both ids.
        target.btn_next = (Button) finder.castView((View) finder.findRequiredView(source, R.id.subway_success_btn_buy, "field 'btn_next'"), R.id.subway_success_btn_buy, "field 'btn_next'");
        target.tv_detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.subway_success_see_detail, "field 'tv_detail'"), R.id.subway_success_see_detail, "field 'tv_detail'");
    }

    @Override
    public void unbind(T target) {
        target.btn_next = null;
        target.tv_detail = null;
    }
}

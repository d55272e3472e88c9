/*
 * Connects the eight widget fields of Fragment4PointsExchangeThird to views in its inflated layout
 * and later clears them. ButterKnife.bind in the fragment's onCreateView drives bind, and
 * ButterKnife.unbind drives unbind.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.ClearEditText;

/**
 * T is bounded by the fragment type, so the package-private fields can be assigned directly from
 * this same package.
 */
public class Fragment4PointsExchangeThird$$ViewBinder<T extends Fragment4PointsExchangeThird> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line looks up the id in source, and findRequiredView throws if that view is absent.
        // castView then converts the view to the field's declared type. The quoted field name only
        // feeds the error message.
        target.tv_this_time_exchange = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_tv_this_time_exchange, "field 'tv_this_time_exchange'"), R.id.points_exchange_third_tv_this_time_exchange, "field 'tv_this_time_exchange'");
        target.tv_dianxin = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_tv_dianxin, "field 'tv_dianxin'"), R.id.points_exchange_third_tv_dianxin, "field 'tv_dianxin'");
        target.tv_yi_points = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_tv_yi_points, "field 'tv_yi_points'"), R.id.points_exchange_third_tv_yi_points, "field 'tv_yi_points'");
        target.et_set_captchadesc = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_et_set_captchadesc, "field 'et_set_captchadesc'"), R.id.points_exchange_third_et_set_captchadesc, "field 'et_set_captchadesc'");
        target.btn_get_captchadesc = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_btn_get_captchadesc, "field 'btn_get_captchadesc'"), R.id.points_exchange_third_btn_get_captchadesc, "field 'btn_get_captchadesc'");
        target.btn_sure = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_btn_sure, "field 'btn_sure'"), R.id.points_exchange_third_btn_sure, "field 'btn_sure'");
        target.et_graph = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_et_graph, "field 'et_graph'"), R.id.points_exchange_third_et_graph, "field 'et_graph'");
        target.iv_graph = finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_third_iv_graph, "field 'iv_graph'"), R.id.points_exchange_third_iv_graph, "field 'iv_graph'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind sets, so the fragment keeps no references to views
        // once its hierarchy is gone.
        target.tv_this_time_exchange = null;
        target.tv_dianxin = null;
        target.tv_yi_points = null;
        target.et_set_captchadesc = null;
        target.btn_get_captchadesc = null;
        target.btn_sure = null;
        target.et_graph = null;
        target.iv_graph = null;
    }
}

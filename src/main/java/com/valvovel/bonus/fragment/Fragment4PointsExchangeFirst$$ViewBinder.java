/*
 * Binds eight views of the points-exchange first screen to fields of the fragment. bind looks up
 * each required view by its resource id inside source and casts it to the field's declared type.
 * The quoted field name labels the error if a view is absent. unbind clears the same eight fields,
 * so the fragment keeps no view references once ButterKnife.unbind is called.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.valvovel.bonus.R;

public class Fragment4PointsExchangeFirst$$ViewBinder<T extends Fragment4PointsExchangeFirst> implements ViewBinder<T>
{
    @Override
    public void bind(final Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so every field
        // below is non-null after bind returns.
        view = finder.findRequiredView(source, R.id.points_exchange_first_tv_current_points, "field 'tv_current_points'");
        target.tv_current_points = finder.castView(view, R.id.points_exchange_first_tv_current_points, "field 'tv_current_points'");
        view = finder.findRequiredView(source, R.id.points_exchange_first_tv_exchanged_points, "field 'tv_today_exchange'");
        target.tv_today_exchange = finder.castView(view, R.id.points_exchange_first_tv_exchanged_points, "field 'tv_today_exchange'");
        view = finder.findRequiredView(source, R.id.points_exchange_first_tv_remaining_points, "field 'tv_today_remain'");
        target.tv_today_remain = finder.castView(view, R.id.points_exchange_first_tv_remaining_points, "field 'tv_today_remain'");
        view = finder.findRequiredView(source, R.id.points_exchange_first_tv_this_time_exchange, "field 'saev_this_time_exchange'");
        target.saev_this_time_exchange = finder.castView(view, R.id.points_exchange_first_tv_this_time_exchange, "field 'saev_this_time_exchange'");
        view = finder.findRequiredView(source, R.id.points_exchange_first_btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.points_exchange_first_btn_next, "field 'btn_next'");
        view = finder.findRequiredView(source, R.id.points_exchange_tv_hint, "field 'tv_hint'");
        target.tv_hint = finder.castView(view, R.id.points_exchange_tv_hint, "field 'tv_hint'");
        // The two label views tv_points_month_des and tv_points_remaining_des land in tv_exchange
        // and tv_remain; the fragment rewrites their text per exchange type.
        view = finder.findRequiredView(source, R.id.tv_points_month_des, "field 'tv_exchange'");
        target.tv_exchange = finder.castView(view, R.id.tv_points_month_des, "field 'tv_exchange'");
        view = finder.findRequiredView(source, R.id.tv_points_remaining_des, "field 'tv_remain'");
        target.tv_remain = finder.castView(view, R.id.tv_points_remaining_des, "field 'tv_remain'");
    }

    @Override
    public void unbind(T target)
    {
        // Each field set in bind is nulled here, in the same order, so the cleared views can be
        // collected after the fragment's view is gone.
        target.tv_current_points = null;
        target.tv_today_exchange = null;
        target.tv_today_remain = null;
        target.saev_this_time_exchange = null;
        target.btn_next = null;
        target.tv_hint = null;
        target.tv_exchange = null;
        target.tv_remain = null;
    }
}

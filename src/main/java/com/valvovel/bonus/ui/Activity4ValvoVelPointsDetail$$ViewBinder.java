/*
 * Attaches the views of the points-detail layout to the matching fields of an
 * Activity4ValvoVelPointsDetail and routes clicks on five of them to its single onViewClicked
 * handler. bind finds each required view in source through the finder, casts it to the field's
 * type and stores it. unbind nulls the same ten fields. bind must run after the layout has been
 * inflated, because ButterKnife's findRequiredView throws when an id is not found.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4ValvoVelPointsDetail$$ViewBinder<T extends Activity4ValvoVelPointsDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is set on the view found just before
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.valvovel_points_detail_lv_result, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.valvovel_points_detail_lv_result, "field 'mRecyclerView'");
    // The description string is used only in the error message when the view is missing, which is
    // why it names both the field and the click method.
    view = finder.findRequiredView(source, R.id.valvovel_points_detail_tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = finder.castView(view, R.id.valvovel_points_detail_tv_all, "field 'tv_all'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.valvovel_points_detail_tv_points, "field 'tv_points'");
    target.tv_points = finder.castView(view, R.id.valvovel_points_detail_tv_points, "field 'tv_points'");
    view = finder.findRequiredView(source, R.id.valvovel_points_detail_tv_dikou, "field 'tv_deduction'");
    target.tv_deduction = finder.castView(view, R.id.valvovel_points_detail_tv_dikou, "field 'tv_deduction'");
    view = finder.findRequiredView(source, R.id.valvovel_points_tv_username, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.valvovel_points_tv_username, "field 'tv_userName'");
    // view_status is declared as a plain View, so it is assigned without a castView call.
    view = finder.findRequiredView(source, R.id.jf_view_bg_top, "field 'view_status'");
    target.view_status = view;
    view = finder.findRequiredView(source, R.id.detail_valvovel_tv_duiru, "field 'tv_duiru' and method 'onViewClicked'");
    target.tv_duiru = finder.castView(view, R.id.detail_valvovel_tv_duiru, "field 'tv_duiru'");
    // Every wired view calls the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_valvovel_tv_duichu, "field 'tv_duichu' and method 'onViewClicked'");
    target.tv_duichu = finder.castView(view, R.id.detail_valvovel_tv_duichu, "field 'tv_duichu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.valvovel_detail_iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.valvovel_detail_iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.valvovel_detail_iv_help, "field 'iv_help' and method 'onViewClicked'");
    target.iv_help = finder.castView(view, R.id.valvovel_detail_iv_help, "field 'iv_help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity holds no view references afterwards.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.tv_all = null;
    target.tv_points = null;
    target.tv_deduction = null;
    target.tv_userName = null;
    target.view_status = null;
    target.tv_duiru = null;
    target.tv_duichu = null;
    target.iv_back = null;
    target.iv_help = null;
  }
}

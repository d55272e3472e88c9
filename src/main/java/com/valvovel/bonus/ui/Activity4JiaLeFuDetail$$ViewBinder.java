/*
 * Connects the detail activity's fields to the views in its inflated layout and routes their
 * clicks. bind looks up each view by resource id, casts it to the field's type where needed and
 * stores it on the target. Four of the views (more, sync, title bar and back) also get a
 * debouncing listener that passes the clicked view to the target's onViewClicked. unbind sets
 * every one of those fields back to null. bind must run after the layout exists, since every
 * lookup is required.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4JiaLeFuDetail$$ViewBinder<T extends Activity4JiaLeFuDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are looked up, here the activity. findRequiredView throws when an id is
   * absent, and the quoted description names the field in that error. A layout lacking any of
   * these ids therefore fails at bind time, not later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jialefu_scroll, "field 'mScrollView'");
    // castView converts the found View to the field's declared type. Fields declared as plain
    // View, as on the next pairs of lines, are assigned without a cast.
    target.mScrollView = finder.castView(view, R.id.jialefu_scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.jlf_view_bg, "field 'header_bg'");
    target.header_bg = view;
    view = finder.findRequiredView(source, R.id.jlf_header_view_top, "field 'header_viewTop'");
    target.header_viewTop = view;
    view = finder.findRequiredView(source, R.id.jlf_header_view_titlebar_zhanwei, "field 'header_view_title'");
    target.header_view_title = view;
    view = finder.findRequiredView(source, R.id.tv_jlf_name, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.tv_jlf_name, "field 'tv_userName'");
    view = finder.findRequiredView(source, R.id.jlf_tv_curlicheng, "field 'tv_points'");
    target.tv_points = finder.castView(view, R.id.jlf_tv_curlicheng, "field 'tv_points'");
    view = finder.findRequiredView(source, R.id.header_jlf_tv_update, "field 'tv_update'");
    target.tv_update = finder.castView(view, R.id.header_jlf_tv_update, "field 'tv_update'");
    view = finder.findRequiredView(source, R.id.header_jlf_tv_overlate_licheng, "field 'tv_overlatePoints'");
    target.tv_overlatePoints = finder.castView(view, R.id.header_jlf_tv_overlate_licheng, "field 'tv_overlatePoints'");
    view = finder.findRequiredView(source, R.id.header_jlf_ll_overlate, "field 'll_overlate'");
    target.ll_overlate = finder.castView(view, R.id.header_jlf_ll_overlate, "field 'll_overlate'");
    view = finder.findRequiredView(source, R.id.jlf_view_bg_top, "field 'viewBgTop'");
    target.viewBgTop = view;
    view = finder.findRequiredView(source, R.id.jlf_view_top, "field 'viewTop'");
    target.viewTop = view;
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.jlf_iv_more, "field 'nhIvMore' and method 'onViewClicked'");
    target.nhIvMore = finder.castView(view, R.id.jlf_iv_more, "field 'nhIvMore'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once. target is final so that the anonymous
    // listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jlf_iv_sync, "field 'nhIvSync' and method 'onViewClicked'");
    target.nhIvSync = finder.castView(view, R.id.jlf_iv_sync, "field 'nhIvSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jlf_rl_title, "field 'nhRlTitle' and method 'onViewClicked'");
    target.nhRlTitle = finder.castView(view, R.id.jlf_rl_title, "field 'nhRlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jlf_ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.jlf_ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.jlf_ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = finder.castView(view, R.id.jlf_ib_back, "field 'ib_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jlf_tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.jlf_tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.jlf_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.jlf_points_detail_lv_top, "field 'mLlContentTop'");
    target.mLlContentTop = finder.castView(view, R.id.jlf_points_detail_lv_top, "field 'mLlContentTop'");
  }

  /**
   * Clears each of the 19 fields set by bind so the target no longer holds the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.header_bg = null;
    target.header_viewTop = null;
    target.header_view_title = null;
    target.tv_userName = null;
    target.tv_points = null;
    target.tv_update = null;
    target.tv_overlatePoints = null;
    target.ll_overlate = null;
    target.viewBgTop = null;
    target.viewTop = null;
    target.nhIvMore = null;
    target.nhIvSync = null;
    target.nhRlTitle = null;
    target.ll_bg = null;
    target.ib_back = null;
    target.tv_title = null;
    target.view_line = null;
    target.mLlContentTop = null;
  }
}

/*
 * Copies the views of an inflated screen into the fields of an Activity4ShiHuaDetail, routes
 * clicks on five of them to its onViewClicked, and later clears those fields again. bind looks up
 * each view by resource id through the Finder, casts it to the field's declared type where that
 * type is narrower than View, and assigns it. unbind belongs after bind and sets each field that
 * bind filled back to null. The description string passed with each lookup only labels the field
 * or method in the error raised when a view is missing or has the wrong type.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

/**
 * Generic over T so the same binder serves Activity4ShiHuaDetail and any subclass of it; it writes
 * the target's package-private fields directly, which needs this package.
 */
public class Activity4ShiHuaDetail$$ViewBinder<T extends Activity4ShiHuaDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and reuses one local view variable. A missing required id
   * throws at that point, so the fields after it stay unset. source is the object the Finder
   * searches for the ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Plain View fields take the found view as it is, with no cast.
    view = finder.findRequiredView(source, R.id.zgsh_view_bg_top, "field 'viewBgTop'");
    target.viewBgTop = view;
    view = finder.findRequiredView(source, R.id.zgsh_view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.zgsh_iv_more, "field 'nhIvMore' and method 'onViewClicked'");
    // castView narrows the found View to the field's type, here ImageView, so a layout element of
    // another type fails during binding rather than at first use.
    target.nhIvMore = finder.castView(view, R.id.zgsh_iv_more, "field 'nhIvMore'");
    // Each clickable view gets its own debouncing listener that passes the clicked view on, so
    // onViewClicked tells the five sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zgsh_iv_sync, "field 'nhIvSync' and method 'onViewClicked'");
    target.nhIvSync = finder.castView(view, R.id.zgsh_iv_sync, "field 'nhIvSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zgsh_rl_title, "field 'nhRlTitle' and method 'onViewClicked'");
    target.nhRlTitle = finder.castView(view, R.id.zgsh_rl_title, "field 'nhRlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zgsh_ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.zgsh_ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.zgsh_ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = finder.castView(view, R.id.zgsh_ib_back, "field 'ib_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zgsh_tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.zgsh_tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.zgsh_view_bg, "field 'header_bg'");
    target.header_bg = view;
    view = finder.findRequiredView(source, R.id.zgsh_header_view_top, "field 'header_viewTop'");
    target.header_viewTop = view;
    view = finder.findRequiredView(source, R.id.zgsh_header_view_titlebar_zhanwei, "field 'header_view_title'");
    target.header_view_title = view;
    view = finder.findRequiredView(source, R.id.tv_zgsh_name, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.tv_zgsh_name, "field 'tv_userName'");
    view = finder.findRequiredView(source, R.id.header_zgsh_tv_card, "field 'tv_card'");
    target.tv_card = finder.castView(view, R.id.header_zgsh_tv_card, "field 'tv_card'");
    view = finder.findRequiredView(source, R.id.zgsh_tv_curlicheng, "field 'tv_points'");
    target.tv_points = finder.castView(view, R.id.zgsh_tv_curlicheng, "field 'tv_points'");
    view = finder.findRequiredView(source, R.id.header_zgsh_tv_update, "field 'tv_update'");
    target.tv_update = finder.castView(view, R.id.header_zgsh_tv_update, "field 'tv_update'");
    view = finder.findRequiredView(source, R.id.header_zgsh_tv_overlate_licheng, "field 'tv_overlatePoints'");
    target.tv_overlatePoints = finder.castView(view, R.id.header_zgsh_tv_overlate_licheng, "field 'tv_overlatePoints'");
    view = finder.findRequiredView(source, R.id.header_zgsh_tv_overlate_date, "field 'tv_overlateDate'");
    target.tv_overlateDate = finder.castView(view, R.id.header_zgsh_tv_overlate_date, "field 'tv_overlateDate'");
    view = finder.findRequiredView(source, R.id.zgsh_tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.zgsh_tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.zgsh_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.zgsh_viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.zgsh_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.zgsh_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.header_zgsh_ll_overlate, "field 'll_overlate'");
    target.ll_overlate = finder.castView(view, R.id.header_zgsh_ll_overlate, "field 'll_overlate'");
    // The text view for all records is the fifth and last view wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.shihua_tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = finder.castView(view, R.id.shihua_tv_all, "field 'tv_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zgsh_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.zgsh_points_detail_lv_top, "field 'mLlContentTop'");
    target.mLlContentTop = finder.castView(view, R.id.zgsh_points_detail_lv_top, "field 'mLlContentTop'");
  }

  /**
   * Drops every view reference that bind set, so the target no longer holds them; the click
   * listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.viewBgTop = null;
    target.viewTop = null;
    target.nhIvMore = null;
    target.nhIvSync = null;
    target.nhRlTitle = null;
    target.ll_bg = null;
    target.ib_back = null;
    target.tv_title = null;
    target.header_bg = null;
    target.header_viewTop = null;
    target.header_view_title = null;
    target.tv_userName = null;
    target.tv_card = null;
    target.tv_points = null;
    target.tv_update = null;
    target.tv_overlatePoints = null;
    target.tv_overlateDate = null;
    target.mTablayout = null;
    target.mViewpager = null;
    target.mScrollView = null;
    target.ll_overlate = null;
    target.tv_all = null;
    target.view_line = null;
    target.mLlContentTop = null;
  }
}

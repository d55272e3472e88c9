/*
 * Connects the views of the shiyou detail layout to the fields of an Activity4ShiYouDetail and
 * sends clicks on four of them to its onViewClicked. bind looks up each id in source through the
 * finder and assigns the view to the matching field. For clickable views it also attaches a
 * listener that passes the clicked view on. unbind clears the same twenty fields so the target no
 * longer holds the views. bind has to run after the layout is set, because every lookup is
 * required.
 */
package com.valvovel.bonus.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

/**
 * T is Activity4ShiYouDetail or a subclass, and the fields are written directly, so they must stay
 * non-private in that class.
 */
public class Activity4ShiYouDetail$$ViewBinder<T extends Activity4ShiYouDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. findRequiredView fails with the quoted
   * description when an id is absent, so a layout missing any of these ids stops binding at that
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields typed as plain View take a direct cast. Typed fields go through castView, which names
    // the field in its failure message if the view has another class.
    view = finder.findRequiredView(source, R.id.shiyou_view_bg_top, "field 'viewBgTop'");
    target.viewBgTop = (View) view;
    view = finder.findRequiredView(source, R.id.shiyou_view_top, "field 'viewTop'");
    target.viewTop = (View) view;
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.shiyou_iv_more, "field 'nhIvMore' and method 'onViewClicked'");
    target.nhIvMore = finder.castView(view, R.id.shiyou_iv_more, "field 'nhIvMore'");
    // The debouncing listener ignores further clicks that arrive before the current one is
    // handled. It then passes the clicked view to onViewClicked, whose switch on the id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the more button. All four clickable views share one handler, so only their
    // ids tell them apart.
    view = finder.findRequiredView(source, R.id.shiyou_iv_sync, "field 'nhIvSync' and method 'onViewClicked'");
    target.nhIvSync = finder.castView(view, R.id.shiyou_iv_sync, "field 'nhIvSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shiyou_rl_title, "field 'nhRlTitle' and method 'onViewClicked'");
    target.nhRlTitle = finder.castView(view, R.id.shiyou_rl_title, "field 'nhRlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shiyou_ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.shiyou_ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.shiyou_ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = finder.castView(view, R.id.shiyou_ib_back, "field 'ib_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shiyou_tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.shiyou_tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.shiyou_view_bg, "field 'header_bg'");
    target.header_bg = (View) view;
    view = finder.findRequiredView(source, R.id.shiyou_header_view_top, "field 'header_viewTop'");
    target.header_viewTop = (View) view;
    view = finder.findRequiredView(source, R.id.shiyou_header_view_titlebar_zhanwei, "field 'header_view_title'");
    target.header_view_title = (View) view;
    view = finder.findRequiredView(source, R.id.tv_shiyou_name, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.tv_shiyou_name, "field 'tv_userName'");
    view = finder.findRequiredView(source, R.id.header_shiyou_tv_card, "field 'tv_card'");
    target.tv_card = finder.castView(view, R.id.header_shiyou_tv_card, "field 'tv_card'");
    view = finder.findRequiredView(source, R.id.shiyou_tv_curlicheng, "field 'tv_points'");
    target.tv_points = finder.castView(view, R.id.shiyou_tv_curlicheng, "field 'tv_points'");
    view = finder.findRequiredView(source, R.id.header_shiyou_tv_update, "field 'tv_update'");
    target.tv_update = finder.castView(view, R.id.header_shiyou_tv_update, "field 'tv_update'");
    view = finder.findRequiredView(source, R.id.header_shiyou_tv_overlate_licheng, "field 'tv_overlatePoints'");
    target.tv_overlatePoints = finder.castView(view, R.id.header_shiyou_tv_overlate_licheng, "field 'tv_overlatePoints'");
    view = finder.findRequiredView(source, R.id.header_shiyou_tv_overlate_date, "field 'tv_overlateDate'");
    target.tv_overlateDate = finder.castView(view, R.id.header_shiyou_tv_overlate_date, "field 'tv_overlateDate'");
    view = finder.findRequiredView(source, R.id.header_shiyou_ll_overlate, "field 'll_overlate'");
    target.ll_overlate = finder.castView(view, R.id.header_shiyou_ll_overlate, "field 'll_overlate'");
    // The tab layout and pager are bound last. The activity links them to each other in initView,
    // after bind has returned.
    view = finder.findRequiredView(source, R.id.shiyou_tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.shiyou_tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.shiyou_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.shiyou_viewpager, "field 'mViewpager'");
  }

  /**
   * unbind does no lookups and only nulls each field assigned in bind. A field added to bind needs
   * a matching line here.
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
    target.ll_overlate = null;
    target.mTablayout = null;
    target.mViewpager = null;
  }
}

/*
 * Connects the detail screen's layout to its activity. bind looks up each view by resource id in
 * the given source, stores it in the matching package-private field of the target, and attaches
 * click forwarders to the clickable views. unbind clears those fields again. Each forwarder sends
 * the tapped view to the activity's single onViewClicked, which branches on the view id, so bind
 * must run after the layout is set and before any field is read.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.views.MyScrollView;

/**
 * Generic over T so the same binder serves any subclass of the activity; the fields it writes must
 * stay non-private for these direct assignments to compile.
 */
public class Activity4HaiNanPointsDetail$$ViewBinder<T extends Activity4HaiNanPointsDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs with a finder that searches the source; the last string argument of each lookup only
   * names the field or method for the failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and castView then
    // checks the found view against the field's declared type, so a layout that drops or retypes
    // one of these ids stops binding here.
    view = (View) finder.findRequiredView(source, R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'");
    // Fields typed as plain View need no cast, so the lookup result is stored directly.
    view = (View) finder.findRequiredView(source, R.id.view_bg, "field 'header_bg'");
    target.header_bg = view;
    view = (View) finder.findRequiredView(source, R.id.nh_header_view_top, "field 'header_viewTop'");
    target.header_viewTop = view;
    view = (View) finder.findRequiredView(source, R.id.nh_header_view_titlebar_zhanwei, "field 'header_view_title'");
    target.header_view_title = view;
    view = (View) finder.findRequiredView(source, R.id.tv_nanhang_name, "field 'tv_nickName'");
    target.tv_nickName = (TextView) finder.castView(view, R.id.tv_nanhang_name, "field 'tv_nickName'");
    view = (View) finder.findRequiredView(source, R.id.tv_nanhang_cardnum, "field 'tv_cardNum'");
    target.tv_cardNum = (TextView) finder.castView(view, R.id.tv_nanhang_cardnum, "field 'tv_cardNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_nanhang_level, "field 'tv_level'");
    target.tv_level = (TextView) finder.castView(view, R.id.tv_nanhang_level, "field 'tv_level'");
    view = (View) finder.findRequiredView(source, R.id.tv_curlicheng, "field 'tv_curLiCheng'");
    target.tv_curLiCheng = (TextView) finder.castView(view, R.id.tv_curlicheng, "field 'tv_curLiCheng'");
    view = (View) finder.findRequiredView(source, R.id.header_nh_tv_overlate_licheng, "field 'tv_overlate_licheng'");
    target.tv_overlate_licheng = (TextView) finder.castView(view, R.id.header_nh_tv_overlate_licheng, "field 'tv_overlate_licheng'");
    view = (View) finder.findRequiredView(source, R.id.header_nh_tv_overlate_date, "field 'tv_overlate_date'");
    target.tv_overlate_date = (TextView) finder.castView(view, R.id.header_nh_tv_overlate_date, "field 'tv_overlate_date'");
    view = (View) finder.findRequiredView(source, R.id.header_nh_ll_overlate, "field 'll_overlate'");
    target.ll_overlate = (LinearLayout) finder.castView(view, R.id.header_nh_ll_overlate, "field 'll_overlate'");
    view = (View) finder.findRequiredView(source, R.id.tv_shengjihangcheng, "field 'tv_hangcheng'");
    target.tv_hangcheng = (TextView) finder.castView(view, R.id.tv_shengjihangcheng, "field 'tv_hangcheng'");
    view = (View) finder.findRequiredView(source, R.id.tv_nanhang_limitdate, "field 'tv_overlateDate'");
    target.tv_overlateDate = (TextView) finder.castView(view, R.id.tv_nanhang_limitdate, "field 'tv_overlateDate'");
    // The scroll view must be the project's MyScrollView, because the activity calls
    // setScrollViewListener on it; a plain ScrollView under this id would fail the cast.
    view = (View) finder.findRequiredView(source, R.id.nanhang_scroll, "field 'mScrollView'");
    target.mScrollView = (MyScrollView) finder.castView(view, R.id.nanhang_scroll, "field 'mScrollView'");
    view = (View) finder.findRequiredView(source, R.id.nh_view_bg_top, "field 'viewBgTop'");
    target.viewBgTop = view;
    view = (View) finder.findRequiredView(source, R.id.nh_view_top, "field 'viewTop'");
    target.viewTop = view;
    // Ids that are both a field and a click target are looked up once, with a description naming
    // both, then cast for the field and given a listener.
    view = (View) finder.findRequiredView(source, R.id.nh_iv_more, "field 'nhIvMore' and method 'onViewClicked'");
    target.nhIvMore = (ImageView) finder.castView(view, R.id.nh_iv_more, "field 'nhIvMore'");
    // DebouncingOnClickListener passes each accepted click to doClick; every forwarder here calls
    // the same onViewClicked, so the behavior of each button lives in the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.nh_iv_sync, "field 'nhIvSync' and method 'onViewClicked'");
    target.nhIvSync = (ImageView) finder.castView(view, R.id.nh_iv_sync, "field 'nhIvSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title bar container is routed to onViewClicked the same way as the back, more, sync and
    // show-all controls.
    view = (View) finder.findRequiredView(source, R.id.nh_rl_title, "field 'nhRlTitle' and method 'onViewClicked'");
    target.nhRlTitle = (RelativeLayout) finder.castView(view, R.id.nh_rl_title, "field 'nhRlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.nh_ll_bg, "field 'll_bg'");
    target.ll_bg = (LinearLayout) finder.castView(view, R.id.nh_ll_bg, "field 'll_bg'");
    view = (View) finder.findRequiredView(source, R.id.nh_ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = (ImageView) finder.castView(view, R.id.nh_ib_back, "field 'ib_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.nh_tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.nh_tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.nanhang_tv_updete, "field 'tv_updete'");
    target.tv_updete = (TextView) finder.castView(view, R.id.nanhang_tv_updete, "field 'tv_updete'");
    view = (View) finder.findRequiredView(source, R.id.nanhang_tv_upgradeyear_licheng, "field 'tv_licheng_title'");
    target.tv_licheng_title = (TextView) finder.castView(view, R.id.nanhang_tv_upgradeyear_licheng, "field 'tv_licheng_title'");
    view = (View) finder.findRequiredView(source, R.id.nanhang_tv_upgradeyear_hangcheng, "field 'tv_hangcheng_title'");
    target.tv_hangcheng_title = (TextView) finder.castView(view, R.id.nanhang_tv_upgradeyear_hangcheng, "field 'tv_hangcheng_title'");
    view = (View) finder.findRequiredView(source, R.id.nanhang_tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = (TextView) finder.castView(view, R.id.nanhang_tv_all, "field 'tv_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.nh_line, "field 'view_line'");
    target.view_line = view;
    view = (View) finder.findRequiredView(source, R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'");
    target.mLlContentTop = (LinearLayout) finder.castView(view, R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'");
    // The rule icon is bound only for clicks and has no field, which is why unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity no longer holds the
   * views; the click listeners set on the views themselves are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.header_bg = null;
    target.header_viewTop = null;
    target.header_view_title = null;
    target.tv_nickName = null;
    target.tv_cardNum = null;
    target.tv_level = null;
    target.tv_curLiCheng = null;
    target.tv_overlate_licheng = null;
    target.tv_overlate_date = null;
    target.ll_overlate = null;
    target.tv_hangcheng = null;
    target.tv_overlateDate = null;
    target.mScrollView = null;
    target.viewBgTop = null;
    target.viewTop = null;
    target.nhIvMore = null;
    target.nhIvSync = null;
    target.nhRlTitle = null;
    target.ll_bg = null;
    target.ib_back = null;
    target.tv_title = null;
    target.tv_updete = null;
    target.tv_licheng_title = null;
    target.tv_hangcheng_title = null;
    target.tv_all = null;
    target.view_line = null;
    target.mLlContentTop = null;
  }
}

/*
 * Connects the views of the points-detail layout to the activity's fields and routes clicks on six
 * of them to one handler. bind looks up each id in the given source through the Finder, which
 * requires the view to exist. Where the field is narrower than View, the Finder also casts the
 * view to the field's type. For clickable views it attaches a debouncing listener that calls
 * target.onViewClicked, and that method branches on the view id. unbind sets every field that bind
 * assigned back to null. It does not remove the click listeners.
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
 * The type parameter lets the binder fill any subclass of the activity, because it only touches
 * fields and methods declared on Activity4DongHangPointsDetail.
 */
public class Activity4DongHangPointsDetail$$ViewBinder<T extends Activity4DongHangPointsDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description naming the field, the method, or both, so a
   * missing id produces an error that points at the member that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are separate steps, so a view that exists but has the wrong type fails at
    // castView with the same description text.
    view = finder.findRequiredView(source, R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'");
    // header_bg, header_viewTop, header_view_title, viewBgTop, viewTop and view_line are declared
    // as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'header_bg'");
    target.header_bg = view;
    view = finder.findRequiredView(source, R.id.nh_header_view_top, "field 'header_viewTop'");
    target.header_viewTop = view;
    view = finder.findRequiredView(source, R.id.nh_header_view_titlebar_zhanwei, "field 'header_view_title'");
    target.header_view_title = view;
    view = finder.findRequiredView(source, R.id.tv_nanhang_name, "field 'tv_nickName'");
    target.tv_nickName = finder.castView(view, R.id.tv_nanhang_name, "field 'tv_nickName'");
    view = finder.findRequiredView(source, R.id.tv_nanhang_cardnum, "field 'tv_cardNum'");
    target.tv_cardNum = finder.castView(view, R.id.tv_nanhang_cardnum, "field 'tv_cardNum'");
    view = finder.findRequiredView(source, R.id.tv_nanhang_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_nanhang_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_curlicheng, "field 'tv_curLiCheng'");
    target.tv_curLiCheng = finder.castView(view, R.id.tv_curlicheng, "field 'tv_curLiCheng'");
    view = finder.findRequiredView(source, R.id.header_nh_tv_overlate_licheng, "field 'tv_overlate_licheng'");
    target.tv_overlate_licheng = finder.castView(view, R.id.header_nh_tv_overlate_licheng, "field 'tv_overlate_licheng'");
    view = finder.findRequiredView(source, R.id.header_nh_tv_overlate_date, "field 'tv_overlate_date'");
    target.tv_overlate_date = finder.castView(view, R.id.header_nh_tv_overlate_date, "field 'tv_overlate_date'");
    view = finder.findRequiredView(source, R.id.header_nh_ll_overlate, "field 'll_overlate'");
    target.ll_overlate = finder.castView(view, R.id.header_nh_ll_overlate, "field 'll_overlate'");
    view = finder.findRequiredView(source, R.id.tv_shengjihangcheng, "field 'tv_hangcheng'");
    target.tv_hangcheng = finder.castView(view, R.id.tv_shengjihangcheng, "field 'tv_hangcheng'");
    view = finder.findRequiredView(source, R.id.tv_nanhang_limitdate, "field 'tv_overlateDate'");
    target.tv_overlateDate = finder.castView(view, R.id.tv_nanhang_limitdate, "field 'tv_overlateDate'");
    view = finder.findRequiredView(source, R.id.nanhang_scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.nanhang_scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.nh_view_bg_top, "field 'viewBgTop'");
    target.viewBgTop = view;
    view = finder.findRequiredView(source, R.id.nh_view_top, "field 'viewTop'");
    target.viewTop = view;
    // This view serves as both a field and a click target, so one lookup feeds the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.nh_iv_more, "field 'nhIvMore' and method 'onViewClicked'");
    target.nhIvMore = finder.castView(view, R.id.nh_iv_more, "field 'nhIvMore'");
    // DebouncingOnClickListener drops a repeated click that arrives straight after another before
    // forwarding it. Each view gets its own anonymous instance, and all of them call the same
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nh_iv_sync, "field 'nhIvSync' and method 'onViewClicked'");
    target.nhIvSync = finder.castView(view, R.id.nh_iv_sync, "field 'nhIvSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar is wired to onViewClicked, but that method's switch has no case for
    // nh_rl_title, so a tap here reaches no branch.
    view = finder.findRequiredView(source, R.id.nh_rl_title, "field 'nhRlTitle' and method 'onViewClicked'");
    target.nhRlTitle = finder.castView(view, R.id.nh_rl_title, "field 'nhRlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_bg and view_line are the views whose alpha the activity changes while scrolling, so a
    // missing id here would fail at bind time and not during scrolling.
    view = finder.findRequiredView(source, R.id.nh_ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.nh_ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.nh_ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = finder.castView(view, R.id.nh_ib_back, "field 'ib_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nh_tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.nh_tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.nanhang_tv_updete, "field 'tv_updete'");
    target.tv_updete = finder.castView(view, R.id.nanhang_tv_updete, "field 'tv_updete'");
    view = finder.findRequiredView(source, R.id.nanhang_tv_upgradeyear_licheng, "field 'tv_licheng_title'");
    target.tv_licheng_title = finder.castView(view, R.id.nanhang_tv_upgradeyear_licheng, "field 'tv_licheng_title'");
    view = finder.findRequiredView(source, R.id.nanhang_tv_upgradeyear_hangcheng, "field 'tv_hangcheng_title'");
    target.tv_hangcheng_title = finder.castView(view, R.id.nanhang_tv_upgradeyear_hangcheng, "field 'tv_hangcheng_title'");
    view = finder.findRequiredView(source, R.id.nanhang_tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = finder.castView(view, R.id.nanhang_tv_all, "field 'tv_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nh_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'");
    target.mLlContentTop = finder.castView(view, R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'");
    // iv_rule is bound only for its click, with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields stops the activity from holding view references after unbinding. Any later
   * use of these fields will see null.
   */
  @Override public void unbind(T target) {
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

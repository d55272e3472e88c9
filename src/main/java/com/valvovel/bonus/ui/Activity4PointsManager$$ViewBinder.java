/*
 * Binder for Activity4PointsManager. bind finds eleven views by id and casts each one to the type
 * of its field. It wires four of them, the title area, the back button, the help icon and the
 * channel button, to the target's onViewClicked. unbind sets all eleven fields to null, so the
 * activity no longer refers to the views.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

public class Activity4PointsManager$$ViewBinder<T extends Activity4PointsManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the same lookup gets
    // both the cast and the listener.
    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not of the
    // field's type, so the layout and the fields must match.
    target.lv_myAccount = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.points_manager_lv_my_account, "field 'lv_myAccount'"), R.id.points_manager_lv_my_account, "field 'lv_myAccount'");
    target.viewTop = (View) finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = (View) finder.findRequiredView(source, R.id.pointsmanager_rl_title, "field 'rl_title' and method 'onViewClicked'");
    target.rl_title = (RelativeLayout) finder.castView(view, R.id.pointsmanager_rl_title, "field 'rl_title'");
    // DebouncingOnClickListener drops clicks that land before its re-enable is posted back on the
    // main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // All four listeners forward to the same method, which has to tell the source apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pointsmanager_ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = (ImageView) finder.castView(view, R.id.pointsmanager_ib_back, "field 'ib_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pointsmanager_tv_title, "field 'tv_title'"), R.id.pointsmanager_tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.pointsmanager_iv_help, "field 'iv_help' and method 'onViewClicked'");
    target.iv_help = (ImageView) finder.castView(view, R.id.pointsmanager_iv_help, "field 'iv_help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewBgTop = (View) finder.findRequiredView(source, R.id.view_bg_top, "field 'viewBgTop'");
    target.ll_bg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pm_ll_bg, "field 'll_bg'"), R.id.pm_ll_bg, "field 'll_bg'");
    target.view_line = (View) finder.findRequiredView(source, R.id.pm_line, "field 'view_line'");
    target.ll_title = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pm_ll_title, "field 'll_title'"), R.id.pm_ll_title, "field 'll_title'");
    // The field btn_channel holds the view with id pm_btn_selectmore; the quoted names only feed
    // the error messages.
    view = (View) finder.findRequiredView(source, R.id.pm_btn_selectmore, "field 'btn_channel' and method 'onViewClicked'");
    target.btn_channel = (Button) finder.castView(view, R.id.pm_btn_selectmore, "field 'btn_channel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * After unbind, any later use of these fields in the activity gets null.
   */
  @Override public void unbind(T target) {
    target.lv_myAccount = null;
    target.viewTop = null;
    target.rl_title = null;
    target.ib_back = null;
    target.tv_title = null;
    target.iv_help = null;
    target.viewBgTop = null;
    target.ll_bg = null;
    target.view_line = null;
    target.ll_title = null;
    target.btn_channel = null;
  }
}

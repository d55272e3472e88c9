/*
 * Wires the views of the Activity4Orderdetail2 layout into the activity's ten fields during
 * ButterKnife binding. Four of them, the back and help icons and the cancel-order and pay-now
 * buttons, get click listeners that all call the one onViewClicked, so the activity must tell them
 * apart by view id. unbind nulls every field that bind set.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4Orderdetail2$$ViewBinder<T extends Activity4Orderdetail2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails at bind time if its id is missing from the layout. The
    // quoted text names the field and method for that error.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores a repeat tap until the current one has been handled, so one
    // press calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = finder.castView(view, R.id.iv_help, "field 'ivHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.pm_ll_title, "field 'pmLlTitle'");
    target.pmLlTitle = finder.castView(view, R.id.pm_ll_title, "field 'pmLlTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The cancel-order and pay-now buttons are stored in fields and also clickable. They share the
    // same handler as the title icons.
    view = finder.findRequiredView(source, R.id.orw2pay_tvCancelorder, "field 'orw2payTvCancelorder' and method 'onViewClicked'");
    target.orw2payTvCancelorder = finder.castView(view, R.id.orw2pay_tvCancelorder, "field 'orw2payTvCancelorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.orw2pay_tvPaynow, "field 'orw2payTvPaynow' and method 'onViewClicked'");
    target.orw2payTvPaynow = finder.castView(view, R.id.orw2pay_tvPaynow, "field 'orw2payTvPaynow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The bottom bar holding those two buttons is only stored, with no listener, so the activity
    // can show or hide it.
    view = finder.findRequiredView(source, R.id.orw2pay_lyBottom, "field 'orw2payLyBottom'");
    target.orw2payLyBottom = finder.castView(view, R.id.orw2pay_lyBottom, "field 'orw2payLyBottom'");
  }

  /**
   * Clears the same ten fields in the same order, leaving the activity with no references to the
   * unbound views.
   */
  @Override public void unbind(T target) {
    target.viewTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivHelp = null;
    target.rlTitle = null;
    target.pmLlTitle = null;
    target.listView = null;
    target.orw2payTvCancelorder = null;
    target.orw2payTvPaynow = null;
    target.orw2payLyBottom = null;
  }
}

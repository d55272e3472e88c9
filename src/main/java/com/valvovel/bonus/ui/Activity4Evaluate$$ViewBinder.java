/*
 * Wires an Activity4Evaluate's views after its layout is set. bind looks up the required
 * item_root_view and stores it in itemRootView, then attaches a click listener on the action bar's
 * right text that calls onViewClicked. unbind clears only the field reference.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4Evaluate$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4Evaluate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_root_view, "field 'itemRootView'");
    target.itemRootView = finder.castView(view, R.id.item_root_view, "field 'itemRootView'");
    view = finder.findRequiredView(source, R.id.tv_actionbar_right_remainmoney, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on the publish text calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener stays attached to its view; only the stored field is cleared here.
    target.itemRootView = null;
  }
}

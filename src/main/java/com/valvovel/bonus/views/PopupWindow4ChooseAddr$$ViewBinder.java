/*
 * Connects a PopupWindow4ChooseAddr instance to its inflated views. bind looks up each required
 * view by id in the source, stores it in the matching target field, and sends clicks on the finish
 * area, the back icon and the close icon to the target's onViewClicked. unbind clears those same
 * five fields so the target no longer holds the views.
 */
package com.valvovel.bonus.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class PopupWindow4ChooseAddr$$ViewBinder<T extends PopupWindow4ChooseAddr> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every bound id
    // must exist in the content view before binding runs.
    view = finder.findRequiredView(source, R.id.view_finish, "field 'viewFinish' and method 'onViewClicked'");
    target.viewFinish = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.frameLayout = finder.castView((View) finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'"), R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.iv_address_back, "field 'ivAddressBack' and method 'onViewClicked'");
    target.ivAddressBack = finder.castView(view, R.id.iv_address_back, "field 'ivAddressBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAddressTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_address_title, "field 'rlAddressTitle'"), R.id.rl_address_title, "field 'rlAddressTitle'");
    view = finder.findRequiredView(source, R.id.iv_x, "field 'ivX' and method 'onViewClicked'");
    target.ivX = finder.castView(view, R.id.iv_x, "field 'ivX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.viewFinish = null;
    target.frameLayout = null;
    target.ivAddressBack = null;
    target.rlAddressTitle = null;
    target.ivX = null;
  }
}

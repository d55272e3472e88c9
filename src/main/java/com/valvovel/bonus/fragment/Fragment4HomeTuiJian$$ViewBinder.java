/*
 * Connects a Fragment4HomeTuiJian to its inflated layout. bind looks up each required view by id
 * and stores it in the matching target field, cast to that field's type. Three of those views also
 * forward clicks to the target's onViewClicked. unbind sets the same eighteen fields back to null.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Fragment4HomeTuiJian$$ViewBinder<T extends Fragment4HomeTuiJian> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // the source, so a layout without tv_scan_search stops binding here. The same view object is
    // then cast into the field and given the click listener.
    view = finder.findRequiredView(source, R.id.tv_scan_search, "field 'tvScanSearch' and method 'onViewClicked'");
    target.tvScanSearch = finder.castView(view, R.id.tv_scan_search, "field 'tvScanSearch'");
    // Each of the three clickable views gets its own DebouncingOnClickListener, and all of them
    // call the same onViewClicked, which tells them apart by view id. The debouncing base class
    // drops further clicks until the main thread has run again, so a fast double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_msg = finder.castView(finder.findRequiredView(source, R.id.iv_actionbar_right_image, "field 'iv_msg'"), R.id.iv_actionbar_right_image, "field 'iv_msg'");
    view = finder.findRequiredView(source, R.id.ll_msg_center, "field 'llMsgCenter' and method 'onViewClicked'");
    target.llMsgCenter = finder.castView(view, R.id.ll_msg_center, "field 'llMsgCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = finder.castView(finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'"), R.id.ll_tab, "field 'llTab'");
    target.llMain1 = finder.castView(finder.findRequiredView(source, R.id.ll_main1, "field 'llMain1'"), R.id.ll_main1, "field 'llMain1'");
    target.rlRoot = finder.castView(finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.llVirtualContent = finder.castView(finder.findRequiredView(source, R.id.ll_virtual_content, "field 'llVirtualContent'"), R.id.ll_virtual_content, "field 'llVirtualContent'");
    target.ivLogo = finder.castView(finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'"), R.id.iv_logo, "field 'ivLogo'");
    target.hsMain = finder.castView(finder.findRequiredView(source, R.id.hs_main, "field 'hsMain'"), R.id.hs_main, "field 'hsMain'");
    target.tvAllCategroy = finder.castView(finder.findRequiredView(source, R.id.tv_all_categroy, "field 'tvAllCategroy'"), R.id.tv_all_categroy, "field 'tvAllCategroy'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onViewClicked'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llArrow = finder.castView(finder.findRequiredView(source, R.id.ll_arrow, "field 'llArrow'"), R.id.ll_arrow, "field 'llArrow'");
    target.ivHsBg = finder.castView(finder.findRequiredView(source, R.id.iv_hs_bg, "field 'ivHsBg'"), R.id.iv_hs_bg, "field 'ivHsBg'");
    target.rlTab = finder.castView(finder.findRequiredView(source, R.id.rl_tab, "field 'rlTab'"), R.id.rl_tab, "field 'rlTab'");
    target.ivGone = finder.castView(finder.findRequiredView(source, R.id.iv_gone, "field 'ivGone'"), R.id.iv_gone, "field 'ivGone'");
    // viewLeft is declared as a plain View, so the result of findRequiredView is assigned without
    // a cast.
    target.viewLeft = finder.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.tvRecord = finder.castView(finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'"), R.id.tv_record, "field 'tvRecord'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; nothing here touches the views or the listeners set in bind.
    target.tvScanSearch = null;
    target.iv_msg = null;
    target.llMsgCenter = null;
    target.llTab = null;
    target.llMain1 = null;
    target.rlRoot = null;
    target.viewPager = null;
    target.llVirtualContent = null;
    target.ivLogo = null;
    target.hsMain = null;
    target.tvAllCategroy = null;
    target.ivArrow = null;
    target.llArrow = null;
    target.ivHsBg = null;
    target.rlTab = null;
    target.ivGone = null;
    target.viewLeft = null;
    target.tvRecord = null;
  }
}

/*
 * Binds the activity's annotated view fields to views in the loaded layout by id, and routes
 * clicks on the recharge link and the finish button to the activity's onViewClicked. unbind later
 * clears those field references.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4FlowChart$$ViewBinder<T extends Activity4FlowChart> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup here is required, so a layout missing one of these ids makes bind fail, and the
    // quoted text names the field in the error.
    target.mStubGuaguaka = finder.castView((ViewStub) finder.findRequiredView(source, R.id.stub_guaguaka, "field 'mStubGuaguaka'"), R.id.stub_guaguaka, "field 'mStubGuaguaka'");
    target.mStubOnline = finder.castView((ViewStub) finder.findRequiredView(source, R.id.stub_online, "field 'mStubOnline'"), R.id.stub_online, "field 'mStubOnline'");
    target.mCbChannelNosee = finder.castView((CheckBox) finder.findRequiredView(source, R.id.cb_channel_nosee, "field 'mCbChannelNosee'"), R.id.cb_channel_nosee, "field 'mCbChannelNosee'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_showRecharge, "field 'tvShowRecharge' and method 'onViewClicked'");
    target.tvShowRecharge = finder.castView(view, R.id.tv_showRecharge, "field 'tvShowRecharge'");
    // The debouncing listener drops rapid repeat clicks, so a double tap should not run
    // onViewClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // btn_finish has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners stay attached to the views.
    target.mStubGuaguaka = null;
    target.mStubOnline = null;
    target.mCbChannelNosee = null;
    target.tvShowRecharge = null;
    target.mTvTitle = null;
  }
}

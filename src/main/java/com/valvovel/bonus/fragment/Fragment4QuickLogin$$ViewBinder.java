/*
 * Connects the quick-login fragment to its layout. bind looks up each view by id under the given
 * source and casts it into the matching fragment field. For five of those views it also routes
 * clicks into the fragment's single onClick(View) method. unbind clears the same eight fields, so
 * bind must run before the fragment touches any of them.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Fragment4QuickLogin$$ViewBinder<T extends Fragment4QuickLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every one of these views must exist in the inflated layout; castView likewise fails when the
    // view is not of the field's type.
    view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'mEtPhonenumber'");
    target.mEtPhonenumber = finder.castView(view, R.id.et_phonenumber, "field 'mEtPhonenumber'");
    view = finder.findRequiredView(source, R.id.et_setcode, "field 'mEtSetcode'");
    target.mEtSetcode = finder.castView(view, R.id.et_setcode, "field 'mEtSetcode'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'mBtnGetcode' and method 'onClick'");
    target.mBtnGetcode = finder.castView(view, R.id.tv_getcode, "field 'mBtnGetcode'");
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being handled, so a quick double tap on this button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five click listeners funnel into the same target method, which tells the buttons
        // apart by the id of the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_graph, "field 'etGraph'");
    target.etGraph = finder.castView(view, R.id.et_graph, "field 'etGraph'");
    view = finder.findRequiredView(source, R.id.iv_graph, "field 'ivGraph' and method 'onClick'");
    target.ivGraph = finder.castView(view, R.id.iv_graph, "field 'ivGraph'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alterpwd, "field 'tv_alterPwd' and method 'onClick'");
    target.tv_alterPwd = finder.castView(view, R.id.tv_alterpwd, "field 'tv_alterPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the fragment keeps no references to views of a destroyed layout; the
   * fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mEtPhonenumber = null;
    target.mEtSetcode = null;
    target.mBtnGetcode = null;
    target.mBtnSubmit = null;
    target.etGraph = null;
    target.ivGraph = null;
    target.tv_alterPwd = null;
    target.tv_register = null;
  }
}

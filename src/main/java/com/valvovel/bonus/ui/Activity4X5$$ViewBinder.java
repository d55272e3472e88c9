/*
 * Binds and unbinds the web view field of Activity4X5: bind looks up the required view with id
 * xWebView, casts it to BridgeWebView and stores it in mWebView, and unbind sets that field back
 * to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.jsbridge.BridgeWebView;

public class Activity4X5$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4X5> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xWebView, "field 'mWebView'");
    target.mWebView = (BridgeWebView) finder.castView(view, R.id.xWebView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}

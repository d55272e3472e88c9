/*
 * Connects Fragment4Web's three view fields to views in the inflated layout and clears them again.
 * bind finds each required view by id and casts it to the field's type. unbind sets all three
 * fields to null, so the fragment must not touch them after unbinding.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.jsbridge.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Fragment4Web$$ViewBinder<T extends Fragment4Web> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.xWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.toot, "field 'root'");
    target.root = finder.castView(view, R.id.toot, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.refreshLayout = null;
    target.root = null;
  }
}

/*
 * Finds the required WebView with id points_exchange_second_webview and puts it in mWebView;
 * unbind sets that field back to null.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Fragment4PointsExchangeSecondNew$$ViewBinder<T extends Fragment4PointsExchangeSecondNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.points_exchange_second_webview, "field 'mWebView'"), R.id.points_exchange_second_webview, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }
}

/*
 * Copies the three views the fragment needs out of the inflated layout, and clears them again.
 * bind looks up each required id through the Finder and casts it into the matching field. unbind
 * nulls all three fields, so the fragment has to finish with its web view before it unbinds.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import com.valvovel.bonus.R;

public class Fragment4WebOne$$ViewBinder<T extends com.valvovel.bonus.fragment.Fragment4WebOne> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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

/*
 * Connects the six guide views to Fragment4Guide's fields by resource id in bind, and clears them
 * in unbind.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Fragment4Guide$$ViewBinder<T extends Fragment4Guide> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.guide_iv_first, "field 'iv_first'");
        target.iv_first = finder.castView(view, R.id.guide_iv_first, "field 'iv_first'");
        view = (View) finder.findRequiredView(source, R.id.guide_rl_first, "field 'rl_first'");
        target.rl_first = finder.castView(view, R.id.guide_rl_first, "field 'rl_first'");
        view = (View) finder.findRequiredView(source, R.id.guide_tv_register, "field 'tv_register'");
        target.tv_register = finder.castView(view, R.id.guide_tv_register, "field 'tv_register'");
        view = (View) finder.findRequiredView(source, R.id.guide_tv_login, "field 'tv_login'");
        target.tv_login = finder.castView(view, R.id.guide_tv_login, "field 'tv_login'");
        view = (View) finder.findRequiredView(source, R.id.guide_tv_see, "field 'tv_see'");
        target.tv_see = finder.castView(view, R.id.guide_tv_see, "field 'tv_see'");
        view = (View) finder.findRequiredView(source, R.id.guide_ll_second, "field 'll_second'");
        target.ll_second = finder.castView(view, R.id.guide_ll_second, "field 'll_second'");
    }

    @Override
    public void unbind(T target) {
        // Clears all six fields that bind set, so no view stays referenced after the view is
        // destroyed.
        target.iv_first = null;
        target.rl_first = null;
        target.tv_register = null;
        target.tv_login = null;
        target.tv_see = null;
        target.ll_second = null;
    }
}

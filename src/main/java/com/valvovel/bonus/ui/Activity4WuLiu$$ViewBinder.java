/*
 * Binds three views of an Activity4WuLiu into its package-visible fields by resource id and clears
 * them again on unbind. bind must run after the activity's content view is set, because each
 * lookup requires the view to already exist in the layout.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4WuLiu$$ViewBinder<T extends Activity4WuLiu> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is first found as required, then cast to its field's type. The quoted field name
     * is what ButterKnife puts into the error if the view is absent.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.main_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.tv_xiangguan, "field 'tvXiangguan'");
        target.tvXiangguan = finder.castView(view, R.id.tv_xiangguan, "field 'tvXiangguan'");
        view = finder.findRequiredView(source, R.id.ll_bottom_wuliu, "field 'llBottomWuliu'");
        target.llBottomWuliu = finder.castView(view, R.id.ll_bottom_wuliu, "field 'llBottomWuliu'");
    }

    /**
     * Nulls the same three fields that bind filled, so the activity stops holding references to
     * the views.
     */
    @Override public void unbind(T target) {
        target.et_search = null;
        target.tvXiangguan = null;
        target.llBottomWuliu = null;
    }
}

/*
 * Connects the six view fields of Fragment4HomeOne to views in its inflated layout, and clears
 * those fields again. bind must run before the fields are used, and after unbind every field is
 * null until the next bind.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Fragment4HomeOne$$ViewBinder<T extends Fragment4HomeOne> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required, so a missing id fails here instead of surfacing
        // later as a null field. The string names that field in the failure message.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.home_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.home_recycler, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.main_go_top, "field 'mImgTop'");
        target.mImgTop = finder.castView(view, R.id.main_go_top, "field 'mImgTop'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
        target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references keeps no destroyed views reachable from the fragment.
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.mImgTop = null;
        target.rlRoot = null;
        target.root = null;
        target.tvFooter = null;
    }
}

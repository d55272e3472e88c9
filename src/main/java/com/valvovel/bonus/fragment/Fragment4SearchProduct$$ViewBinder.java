/*
 * Copies three views from the fragment's inflated layout into its fields for ButterKnife. bind
 * looks up each id in source, failing when a required view is missing, and casts it to the field's
 * type; unbind sets the same three fields back to null so nothing outlives the view.
 */
package com.valvovel.bonus.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Fragment4SearchProduct$$ViewBinder<T extends Fragment4SearchProduct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted field text is used only in the failure message when the id is not found or
        // the cast does not fit.
        view = finder.findRequiredView(source, R.id.search_fragment_recyclerview, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.search_fragment_recyclerview, "field 'mRecycleView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
        target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
    }
    @Override
    public void unbind(T target) {
        target.mRecycleView = null;
        target.refreshLayout = null;
        target.tvFooter = null;
    }
}

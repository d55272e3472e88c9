/*
 * Binds four views from an inflated layout into the matching package-visible fields of a
 * Fragment4MyCoupons and later clears them. bind looks each view up by id and casts it to the
 * field's type; unbind nulls the same fields.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Fragment4MyCoupons$$ViewBinder<T extends Fragment4MyCoupons> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
    target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callbacks test refreshLayout for null, so clearing it here makes late
    // responses return without touching views.
    target.recyclerView = null;
    target.llRoot = null;
    target.tvFooter = null;
    target.refreshLayout = null;
  }
}

/*
 * Copies the three views an activity layout declares into the target activity's recycler, tvFooter
 * and refreshLayout fields, and nulls them again on unbind. findRequiredView fails with the given
 * field description when an id is absent, and castView converts the found View to each field's
 * declared type.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class RecyclerViewActivity$$ViewBinder<T extends com.valvovel.bonus.ui.RecyclerViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cv_familiarRecyclerView, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.cv_familiarRecyclerView, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
    target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.tvFooter = null;
    target.refreshLayout = null;
  }
}

/*
 * Binds the activity's three required views by resource id and clears them again: bind looks each
 * id up with findRequiredView, casts it and stores it in the matching field, and unbind sets those
 * same fields back to null.
 */
package com.valvovel.bonus.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Activity4MiaoShaCenterNew$$ViewBinder<T extends Activity4MiaoShaCenterNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name is
    // the description ButterKnife puts in that error.
    view = finder.findRequiredView(source, R.id.cv_familiarRecyclerView, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.cv_familiarRecyclerView, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
    target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.tvFooter = null;
    target.refreshLayout = null;
  }
}

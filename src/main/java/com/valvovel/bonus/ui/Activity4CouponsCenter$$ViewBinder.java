/*
 * Binds the coupons center screen's three view fields to its layout. bind looks up each required
 * view by id in the source and casts it into the matching field of the target. unbind nulls the
 * same three fields.
 */
package com.valvovel.bonus.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Activity4CouponsCenter$$ViewBinder<T extends Activity4CouponsCenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the message ButterKnife raises when a required view id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
    target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
  }

  /**
   * The fields are cleared so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.refreshLayout = null;
    target.tvFooter = null;
  }
}

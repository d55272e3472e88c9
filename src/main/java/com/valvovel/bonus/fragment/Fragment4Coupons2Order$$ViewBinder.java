/*
 * Binds the coupon fragment's views from a source. bind looks up the recycler, the submit button
 * and the root layout by id and stores them in the target's fields, and unbind sets those same
 * three fields back to null.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

public class Fragment4Coupons2Order$$ViewBinder<T extends Fragment4Coupons2Order> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'"), R.id.recycler, "field 'recyclerView'");
    View view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // Submit clicks go through a DebouncingOnClickListener into target.onViewClicked, which posts
    // the chosen coupon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llRoot = finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Clearing these fields is what lets the fragment's null checks on tvSubmit detect that its view
   * has been destroyed.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvSubmit = null;
    target.llRoot = null;
  }
}

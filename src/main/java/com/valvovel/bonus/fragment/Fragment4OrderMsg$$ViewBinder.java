/*
 * Fills Fragment4OrderMsg's mRecycleView with the view whose id is ordermsg_lv, and fails with the
 * field name if that view is missing; unbind sets the field back to null.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

// Generated code from Butter Knife. Do not modify!
public class Fragment4OrderMsg$$ViewBinder<T extends Fragment4OrderMsg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ordermsg_lv, "field 'mRecycleView'");
    target.mRecycleView = (XRecyclerView) finder.castView(view, R.id.ordermsg_lv, "field 'mRecycleView'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
  }
}

/*
 * Binds the recycler view with id ordermsg_lv into the fragment's mRecycleView field, failing if
 * the layout lacks it, and clears that field again on unbind.
 */
package com.valvovel.bonus.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

public class Fragment4SystemMsg$$ViewBinder<T extends Fragment4SystemMsg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ordermsg_lv, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.ordermsg_lv, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleView = null;
  }
}

/*
 * Binder that finds the review list view by its id when binding and sets the field back to null
 * when unbinding.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

public class Activity4PingJia$$ViewBinder<T extends Activity4PingJia> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the layout lacks pj_recyclerview, so the layout and this field
    // must match.
    target.XRecyclerview = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.pj_recyclerview, "field 'XRecyclerview'"), R.id.pj_recyclerview, "field 'XRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.XRecyclerview = null;
  }
}

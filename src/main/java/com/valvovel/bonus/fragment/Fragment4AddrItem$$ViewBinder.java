/*
 * Butter Knife binder for Fragment4AddrItem: bind finds the required lv_addr view in the source
 * and stores it in mListview, and fails if the layout has no such view; unbind sets that field
 * back to null.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Fragment4AddrItem$$ViewBinder<T extends Fragment4AddrItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_addr, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_addr, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    target.mListview = null;
  }
}

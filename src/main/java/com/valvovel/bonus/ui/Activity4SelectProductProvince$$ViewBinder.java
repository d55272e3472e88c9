/*
 * Binds the province list and its surrounding container into the target activity and clears both
 * fields on unbind; if either id is missing, the bind fails and reports the quoted field name.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SelectProductProvince$$ViewBinder<T extends Activity4SelectProductProvince> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_genders, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_genders, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_select_province, "field 'llSelect'");
    target.llSelect = finder.castView(view, R.id.ll_select_province, "field 'llSelect'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.llSelect = null;
  }
}

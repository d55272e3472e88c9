/*
 * Binds Activity4FenQi's total-amount SuperTextView (stv_fq_all) and installment ListView (lv_fq)
 * to its fields, and fails if either view is missing from the layout; unbind sets both fields back
 * to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.valvovel.bonus.R;

public class Activity4FenQi$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4FenQi> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stv_fq_all, "field 'stvFqAll'");
    target.stvFqAll = finder.castView(view, R.id.stv_fq_all, "field 'stvFqAll'");
    view = finder.findRequiredView(source, R.id.lv_fq, "field 'lvFq'");
    target.lvFq = finder.castView(view, R.id.lv_fq, "field 'lvFq'");
  }

  @Override
  public void unbind(T target) {
    target.stvFqAll = null;
    target.lvFq = null;
  }
}

/*
 * Binds Activity4SelectCity's lvSelectCity field to the R.id.lv_select_city view for ButterKnife.
 * findRequiredView fails with the given field description if the view is missing. unbind sets the
 * field back to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SelectCity$$ViewBinder<T extends Activity4SelectCity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_city, "field 'lvSelectCity'");
    target.lvSelectCity = finder.castView(view, R.id.lv_select_city, "field 'lvSelectCity'");
  }

  @Override public void unbind(T target) {
    target.lvSelectCity = null;
  }
}

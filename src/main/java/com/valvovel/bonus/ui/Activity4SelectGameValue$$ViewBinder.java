/*
 * Binds the required face-value list view into the target activity and clears that field on
 * unbind; a missing view id fails the bind and reports the quoted field name.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SelectGameValue$$ViewBinder<T extends Activity4SelectGameValue> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_game_value, "field 'lvSelectGameValue'");
    target.lvSelectGameValue = finder.castView(view, R.id.lv_select_game_value, "field 'lvSelectGameValue'");
  }

  @Override public void unbind(T target) {
    target.lvSelectGameValue = null;
  }
}

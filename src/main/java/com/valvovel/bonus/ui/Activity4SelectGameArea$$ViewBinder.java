/*
 * Binds the three views that Activity4SelectGameArea's layout must contain to the matching fields,
 * and clears them again on unbind. Each lookup uses findRequiredView, so a missing id fails at
 * bind time with an error that names the field from the description string. castView then casts
 * the view to the field's declared widget type.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SelectGameArea$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4SelectGameArea> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_game_name, "field 'lvSelectGameName'");
    target.lvSelectGameName = (ListView) finder.castView(view, R.id.lv_select_game_name, "field 'lvSelectGameName'");
    view = finder.findRequiredView(source, R.id.tv_select_game_area, "field 'tvSelectGameArea'");
    target.tvSelectGameArea = (TextView) finder.castView(view, R.id.tv_select_game_area, "field 'tvSelectGameArea'");
    view = finder.findRequiredView(source, R.id.ll_game_area_all, "field 'll_All'");
    target.ll_All = (LinearLayout) finder.castView(view, R.id.ll_game_area_all, "field 'll_All'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity holds no view references once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.lvSelectGameName = null;
    target.tvSelectGameArea = null;
    target.ll_All = null;
  }
}

/*
 * Binds the seven views that Activity4SelectGameName uses to its fields: the grouped game list,
 * the search box, the search result list and its container, the outer loading container, the main
 * list's container and the letter index bar. findRequiredView fails with an error naming the field
 * if an id is absent from the layout. castView then casts each view to the field's declared type.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.LetterIndexView;

public class Activity4SelectGameName$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4SelectGameName> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_game_select_area, "field 'lvSelectArea'");
    target.lvSelectArea = (ListView) finder.castView(view, R.id.lv_game_select_area, "field 'lvSelectArea'");
    view = finder.findRequiredView(source, R.id.gamename_et, "field 'et_search'");
    target.et_search = (ClearEditText) finder.castView(view, R.id.gamename_et, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.gamename_lv_related, "field 'lv_related'");
    target.lv_related = (ListView) finder.castView(view, R.id.gamename_lv_related, "field 'lv_related'");
    view = finder.findRequiredView(source, R.id.gamename_ll_related, "field 'll_related'");
    target.ll_related = (LinearLayout) finder.castView(view, R.id.gamename_ll_related, "field 'll_related'");
    view = finder.findRequiredView(source, R.id.ll_game_name_all, "field 'll_All'");
    target.ll_All = (LinearLayout) finder.castView(view, R.id.ll_game_name_all, "field 'll_All'");
    view = finder.findRequiredView(source, R.id.rl_game_select, "field 'rlGameSelect'");
    target.rlGameSelect = (RelativeLayout) finder.castView(view, R.id.rl_game_select, "field 'rlGameSelect'");
    view = finder.findRequiredView(source, R.id.quick_index_bar, "field 'quickIndexBar'");
    target.quickIndexBar = (LetterIndexView) finder.castView(view, R.id.quick_index_bar, "field 'quickIndexBar'");
  }

  /**
   * Sets all seven bound fields back to null, matching the set that bind assigned.
   */
  @Override public void unbind(T target) {
    target.lvSelectArea = null;
    target.et_search = null;
    target.lv_related = null;
    target.ll_related = null;
    target.ll_All = null;
    target.rlGameSelect = null;
    target.quickIndexBar = null;
  }
}

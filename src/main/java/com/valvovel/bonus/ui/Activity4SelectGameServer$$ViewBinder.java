/*
 * Looks up three required views from the layout source, casts them into the target activity's
 * list, title text and container fields, and clears those fields again on unbind.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SelectGameServer$$ViewBinder<T extends Activity4SelectGameServer> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a missing id fails the bind and reports the
   * quoted field name instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_game_server, "field 'lvSelectGameServer'");
    target.lvSelectGameServer = finder.castView(view, R.id.lv_select_game_server, "field 'lvSelectGameServer'");
    view = finder.findRequiredView(source, R.id.tv_select_game_server, "field 'tvSelectGameServer'");
    target.tvSelectGameServer = finder.castView(view, R.id.tv_select_game_server, "field 'tvSelectGameServer'");
    view = finder.findRequiredView(source, R.id.ll_game_server_all, "field 'll_All'");
    target.ll_All = finder.castView(view, R.id.ll_game_server_all, "field 'll_All'");
  }

  /**
   * Nulls the same three fields so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.lvSelectGameServer = null;
    target.tvSelectGameServer = null;
    target.ll_All = null;
  }
}

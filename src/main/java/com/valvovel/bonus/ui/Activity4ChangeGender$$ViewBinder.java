/*
 * Binds the ListView with id lv_genders into Activity4ChangeGender.mListView, failing if the
 * layout lacks it, and clears the field again on unbind.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4ChangeGender$$ViewBinder<T extends Activity4ChangeGender> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_genders, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_genders, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    // Drops the view reference so the target no longer holds it.
    target.mListView = null;
  }
}

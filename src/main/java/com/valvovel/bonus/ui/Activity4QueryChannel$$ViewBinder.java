/*
 * ButterKnife binder for Activity4QueryChannel: bind finds the required querychannel_lv view in
 * the source, casts it and stores it in mListView, and unbind sets that field back to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4QueryChannel$$ViewBinder<T extends Activity4QueryChannel> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.querychannel_lv, "field 'mListView'");
		target.mListView = finder.castView(view, R.id.querychannel_lv, "field 'mListView'");
	}

	@Override public void unbind(T target) {
		target.mListView = null;
	}
}

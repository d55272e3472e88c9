/*
 * Binds Activity4JYResult's views from its layout and clears them again on unbind. bind looks up
 * each required view by id through the ButterKnife Finder and casts it into the target's field. It
 * also attaches debouncing click listeners, so the order button and the customer-service view both
 * forward to the same onViewClicked handler, which tells them apart by view id.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4JYResult$$ViewBinder<T extends Activity4JYResult> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imgShow = finder.castView(finder.findRequiredView(source, R.id.img_show, "field 'imgShow'"), R.id.img_show, "field 'imgShow'");
    target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    target.tvDescriibe = finder.castView(finder.findRequiredView(source, R.id.tv_descriibe, "field 'tvDescriibe'"), R.id.tv_descriibe, "field 'tvDescriibe'");
    target.tvDescriibeOther = finder.castView(finder.findRequiredView(source, R.id.tv_descriibe_other, "field 'tvDescriibeOther'"), R.id.tv_descriibe_other, "field 'tvDescriibeOther'");
    View view;
    // One lookup serves both the field and the click listener, and the description string names
    // both uses so a missing view reports each of them.
    view = finder.findRequiredView(source, R.id.tv_lookorder, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = finder.castView(view, R.id.tv_lookorder, "field 'tvLookOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view only gets a listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_contact_ctmsev, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgShow = null;
    target.tvState = null;
    target.tvDescriibe = null;
    target.tvDescriibeOther = null;
    target.tvLookOrder = null;
  }
}

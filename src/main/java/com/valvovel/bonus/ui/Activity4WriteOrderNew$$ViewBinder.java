/*
 * Butter Knife view binder for Activity4WriteOrderNew. bind looks up each view by resource id in
 * source and assigns it to the matching field of the target activity. unbind sets all those fields
 * back to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

// Generated code from Butter Knife. Do not modify!
public class Activity4WriteOrderNew$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4WriteOrderNew> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing, naming the field in the message. castView then
   * converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'xRecyclerview'");
    target.xRecyclerview = finder.castView(view, R.id.xrecyclerview, "field 'xRecyclerview'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_final_address, "field 'tv_finalAddress'");
    target.tv_finalAddress = finder.castView(view, R.id.tv_final_address, "field 'tv_finalAddress'");
    view = finder.findRequiredView(source, R.id.tv_fq_price, "field 'tvFqPrice'");
    target.tvFqPrice = finder.castView(view, R.id.tv_fq_price, "field 'tvFqPrice'");
    view = finder.findRequiredView(source, R.id.view_fq, "field 'viewFq'");
    // viewFq is a plain View, so it is assigned without a cast.
    target.viewFq = view;
  }

  /**
   * Clears the same seven fields that bind set, so the target no longer references those views.
   */
  @Override public void unbind(T target) {
    target.xRecyclerview = null;
    target.root = null;
    target.tvMoney = null;
    target.tvSubmit = null;
    target.tv_finalAddress = null;
    target.tvFqPrice = null;
    target.viewFq = null;
  }
}

/*
 * Fills the three radio-group fields of a Fragment4Flow from its inflated layout and clears them
 * again. bind looks up each view by resource id, requiring it to be present, and casts it into the
 * matching field; unbind sets the same three fields back to null.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Fragment4Flow$$ViewBinder<T extends Fragment4Flow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_flow_cb_country, "field 'rbCountry'");
    target.rbCountry = finder.castView(view, R.id.fragment_flow_cb_country, "field 'rbCountry'");
    view = finder.findRequiredView(source, R.id.rg_recharge, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_recharge, "field 'rgGroup'");
    view = finder.findRequiredView(source, R.id.fragment_flow_cb_province, "field 'rbProvince'");
    target.rbProvince = finder.castView(view, R.id.fragment_flow_cb_province, "field 'rbProvince'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fields stop
   * pointing at views that have been torn down.
   */
  @Override
  public void unbind(T target) {
    target.rbCountry = null;
    target.rgGroup = null;
    target.rbProvince = null;
  }
}

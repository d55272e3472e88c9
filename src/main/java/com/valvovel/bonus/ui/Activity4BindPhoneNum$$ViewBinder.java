/*
 * Wires the views of an Activity4BindPhoneNum layout into its annotated fields and clears them
 * again. bind looks up each required view by resource id in source, casts it to the field's
 * declared type and stores it on target, passing the quoted field name so a lookup or cast error
 * can name the field. unbind sets the same eight fields back to null, so the target stops holding
 * views once it is torn down.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4BindPhoneNum$$ViewBinder<T extends Activity4BindPhoneNum> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bindphonenum_et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.bindphonenum_et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.bindphonenum_btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = finder.castView(view, R.id.bindphonenum_btn_get_code, "field 'btn_get_code'");
    view = finder.findRequiredView(source, R.id.bindphonenum_et_set_code, "field 'et_set_code'");
    target.et_set_code = finder.castView(view, R.id.bindphonenum_et_set_code, "field 'et_set_code'");
    view = finder.findRequiredView(source, R.id.bindphonenum_btn_bind, "field 'btn_bind'");
    target.btn_bind = finder.castView(view, R.id.bindphonenum_btn_bind, "field 'btn_bind'");
    view = finder.findRequiredView(source, R.id.bindphonenum_cb_terms, "field 'cb_terms'");
    target.cb_terms = finder.castView(view, R.id.bindphonenum_cb_terms, "field 'cb_terms'");
    view = finder.findRequiredView(source, R.id.bindphonenum_tv_terms, "field 'tv_terms'");
    target.tv_terms = finder.castView(view, R.id.bindphonenum_tv_terms, "field 'tv_terms'");
    // The last two fields use the same lookup-then-cast steps inline; the explicit View type
    // argument fixes what findRequiredView returns before castView narrows it to the field's type.
    target.et_graph = finder.castView(finder.<View>findRequiredView(source, R.id.bindphonenum_et_graph, "field 'et_graph'"), R.id.bindphonenum_et_graph, "field 'et_graph'");
    target.iv_graph = finder.castView(finder.<View>findRequiredView(source, R.id.bindphonenum_iv_getgraph, "field 'iv_graph'"), R.id.bindphonenum_iv_getgraph, "field 'iv_graph'");
  }

  @Override
  public void unbind(T target) {
    target.et_phone = null;
    target.btn_get_code = null;
    target.et_set_code = null;
    target.btn_bind = null;
    target.cb_terms = null;
    target.tv_terms = null;
    target.et_graph = null;
    target.iv_graph = null;
  }
}

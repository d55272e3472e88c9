/*
 * Connects Activity4AlterPassword's eight view fields to views in the inflated layout, and clears
 * them again. bind looks up each id through the Finder and casts the view to the field's type, so
 * the layout must contain every id with a matching widget type. unbind sets all eight fields back
 * to null.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4AlterPassword$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4AlterPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    
    
    // The quoted string only labels the field in the error ButterKnife raises when the view is
    // absent or has the wrong type.
    target.et_newPwd = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_et_pwd_new, "field 'et_newPwd'"), R.id.alterpwd_et_pwd_new, "field 'et_newPwd'");    
    
    
    target.et_setCode = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_ll_setcode, "field 'et_setCode'"), R.id.alterpwd_ll_setcode, "field 'et_setCode'");    
    
    
    target.btn_getCode = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_btn_getcode, "field 'btn_getCode'"), R.id.alterpwd_btn_getcode, "field 'btn_getCode'");    
    
    
    target.btn_submit = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_btn_submit, "field 'btn_submit'"), R.id.alterpwd_btn_submit, "field 'btn_submit'");    
    
    
    // et_phone takes the view with id alterpwd_et_pwd_old; the activity fills it with the saved
    // phone number and makes it read-only.
    target.et_phone = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_et_pwd_old, "field 'et_phone'"), R.id.alterpwd_et_pwd_old, "field 'et_phone'");    
    
    
    target.cb_showPwd = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_cb_showPassword, "field 'cb_showPwd'"), R.id.alterpwd_cb_showPassword, "field 'cb_showPwd'");    
    
    
    // et_graph binds a ClearEditText and iv_graph binds an ImageView, so these ids must point at
    // those widget types.
    target.et_graph = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_ll_setgraphcode, "field 'et_graph'"), R.id.alterpwd_ll_setgraphcode, "field 'et_graph'");    
    
    
    target.iv_graph = finder.castView((View) finder.findRequiredView(source, R.id.alterpwd_iv_graph, "field 'iv_graph'"), R.id.alterpwd_iv_graph, "field 'iv_graph'");    
    
  }

  @Override
  public void unbind(T target) {
    
    
    target.et_newPwd = null;
    
    
    
    target.et_setCode = null;
    
    
    
    target.btn_getCode = null;
    
    
    
    target.btn_submit = null;
    
    
    
    target.et_phone = null;
    
    
    
    target.cb_showPwd = null;
    
    
    
    target.et_graph = null;
    
    
    
    target.iv_graph = null;
    
  }
}

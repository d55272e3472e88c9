/*
 * Copies the eight ButterKnife-bound views of the forgot-password screen into the activity's
 * fields, and later clears them again. ButterKnife.bind finds this class by the activity's class
 * name plus $$ViewBinder and calls bind once the layout is set. ButterKnife.unbind calls unbind.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4ForgetPassword$$ViewBinder<T extends Activity4ForgetPassword> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in the source and fails with the
   * quoted field text if the view is absent. castView then converts the view to the field's
   * declared type, and fails if the layout widget has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forgetpassword_edittext_phonenumber, "field 'mInputNumber'");
    target.mInputNumber = finder.castView(view, R.id.forgetpassword_edittext_phonenumber, "field 'mInputNumber'");
    view = finder.findRequiredView(source, R.id.forgetpassword_edittext_setcode, "field 'mSetcode'");
    target.mSetcode = finder.castView(view, R.id.forgetpassword_edittext_setcode, "field 'mSetcode'");
    view = finder.findRequiredView(source, R.id.forgetpassword_button_getcode, "field 'mGetcode'");
    target.mGetcode = finder.castView(view, R.id.forgetpassword_button_getcode, "field 'mGetcode'");
    view = finder.findRequiredView(source, R.id.forgetpassword_edittext_password, "field 'mInputNewNumber'");
    target.mInputNewNumber = finder.castView(view, R.id.forgetpassword_edittext_password, "field 'mInputNewNumber'");
    view = finder.findRequiredView(source, R.id.forgetpassword_button_submit, "field 'mButtonSubmit'");
    target.mButtonSubmit = finder.castView(view, R.id.forgetpassword_button_submit, "field 'mButtonSubmit'");
    view = finder.findRequiredView(source, R.id.forgetpassword_cb_showpassword, "field 'cb_ShowPwd'");
    target.cb_ShowPwd = finder.castView(view, R.id.forgetpassword_cb_showpassword, "field 'cb_ShowPwd'");
    view = finder.findRequiredView(source, R.id.forgetpassword_et_setgraph, "field 'et_setgraph'");
    target.et_setgraph = finder.castView(view, R.id.forgetpassword_et_setgraph, "field 'et_setgraph'");
    view = finder.findRequiredView(source, R.id.forgetpassword_iv_getgraph, "field 'iv_getgraph'");
    target.iv_getgraph = finder.castView(view, R.id.forgetpassword_iv_getgraph, "field 'iv_getgraph'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity holds no views after teardown;
   * any code that runs later has to allow for null views.
   */
  @Override public void unbind(final T target) {
    target.mInputNumber = null;
    target.mSetcode = null;
    target.mGetcode = null;
    target.mInputNewNumber = null;
    target.mButtonSubmit = null;
    target.cb_ShowPwd = null;
    target.et_setgraph = null;
    target.iv_getgraph = null;
  }
}

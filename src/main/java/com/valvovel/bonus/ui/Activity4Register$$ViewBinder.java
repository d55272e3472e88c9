/*
 * Binds the registration screen's views into the activity's fields and later clears them again.
 * bind looks up eleven views by resource id in the given source, casts each one to its field's
 * declared type and stores it on the target. unbind sets the same eleven fields back to null. The
 * activity binds in onCreate through ButterKnife and unbinds in onDestroy, so its asynchronous
 * callbacks must check for null before they touch a view.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4Register$$ViewBinder<T extends Activity4Register> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing one of these ids fails at once, with
     * the quoted field description in the error, instead of leaving a null field. castView
     * likewise fails if the view is not of the field's type.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register_edittext_phonenumber, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.register_edittext_phonenumber, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.register_edittext_setcode, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.register_edittext_setcode, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.register_edittext_password, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.register_edittext_password, "field 'et_pwd'");
        view = finder.findRequiredView(source, R.id.register_button_getcode, "field 'btn_getcode'");
        target.btn_getcode = finder.castView(view, R.id.register_button_getcode, "field 'btn_getcode'");
        view = finder.findRequiredView(source, R.id.register_button_submit, "field 'btn_register'");
        target.btn_register = finder.castView(view, R.id.register_button_submit, "field 'btn_register'");
        view = finder.findRequiredView(source, R.id.register_linearlayout_terms, "field 'll_terms'");
        target.ll_terms = finder.castView(view, R.id.register_linearlayout_terms, "field 'll_terms'");
        view = finder.findRequiredView(source, R.id.register_textview_terms, "field 'tv_terms'");
        target.tv_terms = finder.castView(view, R.id.register_textview_terms, "field 'tv_terms'");
        view = finder.findRequiredView(source, R.id.cb_showPassword, "field 'mCbShowPsd'");
        target.mCbShowPsd = finder.castView(view, R.id.cb_showPassword, "field 'mCbShowPsd'");
        view = finder.findRequiredView(source, R.id.register_checkbox_terms, "field 'cb_Terms'");
        target.cb_Terms = finder.castView(view, R.id.register_checkbox_terms, "field 'cb_Terms'");
        view = finder.findRequiredView(source, R.id.register_edittext_setgraphcode, "field 'et_graphCode'");
        target.et_graphCode = finder.castView(view, R.id.register_edittext_setgraphcode, "field 'et_graphCode'");
        view = finder.findRequiredView(source, R.id.register_iv_graph_code, "field 'iv_graphCode'");
        target.iv_graphCode = finder.castView(view, R.id.register_iv_graph_code, "field 'iv_graphCode'");
    }

    /**
     * Clears exactly the fields that bind sets, so the destroyed activity drops its view
     * references. Any field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.et_phone = null;
        target.et_code = null;
        target.et_pwd = null;
        target.btn_getcode = null;
        target.btn_register = null;
        target.ll_terms = null;
        target.tv_terms = null;
        target.mCbShowPsd = null;
        target.cb_Terms = null;
        target.et_graphCode = null;
        target.iv_graphCode = null;
    }
}

/*
 * Binds the two phone entry fields and the next button of Fragment4PointsExchangeSecond to views
 * found by resource id, and sets those fields back to null on unbind.
 */
package com.valvovel.bonus.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.ClearEditText;

public class Fragment4PointsExchangeSecond$$ViewBinder<T extends Fragment4PointsExchangeSecond> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView makes each lookup mandatory, so a layout without one of these ids fails
        // here instead of leaving a null field; the quoted text names that field in the failure
        // message.
        target.et_phone1 = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.points_exchange_second_et_phone, "field 'et_phone1'"), R.id.points_exchange_second_et_phone, "field 'et_phone1'");
        target.et_phone2 = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.points_exchange_second_et_phone2, "field 'et_phone2'"), R.id.points_exchange_second_et_phone2, "field 'et_phone2'");
        target.btn_next = (Button)finder.castView((View)finder.findRequiredView(source, R.id.points_exchange_second_btn_next, "field 'btn_next'"), R.id.points_exchange_second_btn_next, "field 'btn_next'");
    }

    @Override
    public void unbind(T target) {
        target.et_phone1 = null;
        target.et_phone2 = null;
        target.btn_next = null;
    }
}

/*
 * Fills the view fields of an Activity4SZTRechargeResults from a layout source and clears them
 * again. bind looks up each view by its resource id with findRequiredView, casts it with castView
 * and stores it in the matching target field. unbind sets the same fields back to null. bind has
 * to run before the target reads any of these fields, and unbind should only follow a bind. With
 * ButterKnife's Finder, a view that is absent or of the wrong type fails at once, and the quoted
 * field name is carried into the error.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SZTRechargeResults$$ViewBinder<T extends com.valvovel.bonus.ui.Activity4SZTRechargeResults> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up and then cast into one field, one pair per field, fifteen in all. The
     * third argument only labels the field in an error and does not change the lookup. If any
     * required id is missing from the inflated layout, binding stops at that field. Fields before
     * it are already set and fields after it stay null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_recharge_state, "field 'mTvRechargeState'");
        target.mTvRechargeState = finder.castView(view, R.id.tv_recharge_state, "field 'mTvRechargeState'");
        view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'mTvRechargeMoney'");
        target.mTvRechargeMoney = finder.castView(view, R.id.tv_recharge_money, "field 'mTvRechargeMoney'");
        view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'mTvBalanceMoney'");
        target.mTvBalanceMoney = finder.castView(view, R.id.tv_balance_money, "field 'mTvBalanceMoney'");
        view = finder.findRequiredView(source, R.id.rl_recharge_balance, "field 'mRlRechargeBalance'");
        target.mRlRechargeBalance = finder.castView(view, R.id.rl_recharge_balance, "field 'mRlRechargeBalance'");
        view = finder.findRequiredView(source, R.id.tv_order_numbering, "field 'mTvOrderNumbering'");
        target.mTvOrderNumbering = finder.castView(view, R.id.tv_order_numbering, "field 'mTvOrderNumbering'");
        view = finder.findRequiredView(source, R.id.tv_card_number, "field 'mTvCardNumber'");
        target.mTvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'mTvCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_recharge_time, "field 'mTvRechargeTime'");
        target.mTvRechargeTime = finder.castView(view, R.id.tv_recharge_time, "field 'mTvRechargeTime'");
        view = finder.findRequiredView(source, R.id.ll_success_layout, "field 'mLlSuccessLayout'");
        target.mLlSuccessLayout = finder.castView(view, R.id.ll_success_layout, "field 'mLlSuccessLayout'");
        view = finder.findRequiredView(source, R.id.ll_fial_layout, "field 'mLlFialLayout'");
        target.mLlFialLayout = finder.castView(view, R.id.ll_fial_layout, "field 'mLlFialLayout'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
        target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
        view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'");
        target.mTvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'mTvCancelOrder'");
        view = finder.findRequiredView(source, R.id.tv_contcat_service, "field 'mTvContcatService'");
        target.mTvContcatService = finder.castView(view, R.id.tv_contcat_service, "field 'mTvContcatService'");
        view = finder.findRequiredView(source, R.id.ll_fial_hint, "field 'mLlFialHint'");
        target.mLlFialHint = finder.castView(view, R.id.ll_fial_hint, "field 'mLlFialHint'");
        view = finder.findRequiredView(source, R.id.szt_recharge_result_tv_hint, "field 'tv_fail_hint'");
        target.tv_fail_hint = finder.castView(view, R.id.szt_recharge_result_tv_hint, "field 'tv_fail_hint'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    }

    /**
     * Releases the same fifteen views bound above so the target no longer holds them. After this
     * call any use of these fields by the target gives null.
     */
    @Override public void unbind(T target) {
        target.mTvRechargeState = null;
        target.mTvRechargeMoney = null;
        target.mTvBalanceMoney = null;
        target.mRlRechargeBalance = null;
        target.mTvOrderNumbering = null;
        target.mTvCardNumber = null;
        target.mTvRechargeTime = null;
        target.mLlSuccessLayout = null;
        target.mLlFialLayout = null;
        target.mBtnConfirm = null;
        target.mTvCancelOrder = null;
        target.mTvContcatService = null;
        target.mLlFialHint = null;
        target.tv_fail_hint = null;
        target.llContent = null;
    }
}

/*
 * Wires the recharge screen's widgets into the fields of an Activity4PointCardRecharge instance,
 * and clears them again. For each layout id, bind asks the Finder for the view under source, casts
 * it to the matching field's type and stores it on target. unbind sets those same fields back to
 * null. The ids and field names here mirror the @Bind annotations in the activity, so adding,
 * renaming or retyping a bound field there means changing both methods here to match.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

/**
 * The type bound lets subclasses of the activity reuse this binder; the fields have package
 * access, which is why this class must sit in the same package.
 */
public class Activity4PointCardRecharge$$ViewBinder<T extends Activity4PointCardRecharge> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports an error naming the quoted field when the layout lacks the id,
        // so a missing view stops binding right away instead of leaving a null field to fail
        // later.
        view = finder.findRequiredView(source, R.id.rl_game_point_card, "field 'rlGamePointCard'");
        // castView converts the found view to the declared field type, and a layout widget of the
        // wrong class is reported here with the same field description.
        target.rlGamePointCard = finder.castView(view, R.id.rl_game_point_card, "field 'rlGamePointCard'");
        view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea'");
        target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
        view = finder.findRequiredView(source, R.id.rl_face_value, "field 'rlFaceValue'");
        target.rlFaceValue = finder.castView(view, R.id.rl_face_value, "field 'rlFaceValue'");
        view = finder.findRequiredView(source, R.id.tv_recharge_allmoney, "field 'tvAllmoney'");
        target.tvAllmoney = finder.castView(view, R.id.tv_recharge_allmoney, "field 'tvAllmoney'");
        view = finder.findRequiredView(source, R.id.tv_recharge_game_name, "field 'tvRechargeGameName'");
        target.tvRechargeGameName = finder.castView(view, R.id.tv_recharge_game_name, "field 'tvRechargeGameName'");
        view = finder.findRequiredView(source, R.id.tv_recharge_game_area, "field 'tvRechargeGameArea'");
        target.tvRechargeGameArea = finder.castView(view, R.id.tv_recharge_game_area, "field 'tvRechargeGameArea'");
        view = finder.findRequiredView(source, R.id.et_recharge_game_account, "field 'etRechargeGameAccount'");
        target.etRechargeGameAccount = finder.castView(view, R.id.et_recharge_game_account, "field 'etRechargeGameAccount'");
        view = finder.findRequiredView(source, R.id.tv_game_oneprice, "field 'tvRechargeGameOneprice'");
        target.tvRechargeGameOneprice = finder.castView(view, R.id.tv_game_oneprice, "field 'tvRechargeGameOneprice'");
        view = finder.findRequiredView(source, R.id.tv_recharge_game_serveer, "field 'tvRechargeGameServeer'");
        target.tvRechargeGameServeer = finder.castView(view, R.id.tv_recharge_game_serveer, "field 'tvRechargeGameServeer'");
        view = finder.findRequiredView(source, R.id.rl_server, "field 'rl_Server'");
        target.rl_Server = finder.castView(view, R.id.rl_server, "field 'rl_Server'");
        // This stepper's callbacks drive quantity changes in the activity, so it must be bound
        // before they can fire.
        view = finder.findRequiredView(source, R.id.saev_recharge_buynum, "field 'saev_BuyNum'");
        target.saev_BuyNum = finder.castView(view, R.id.saev_recharge_buynum, "field 'saev_BuyNum'");
        view = finder.findRequiredView(source, R.id.rl_game_oneprice, "field 'rlGameOneprice'");
        target.rlGameOneprice = finder.castView(view, R.id.rl_game_oneprice, "field 'rlGameOneprice'");
        view = finder.findRequiredView(source, R.id.rl_game_buynum, "field 'rlGameBuynum'");
        target.rlGameBuynum = finder.castView(view, R.id.rl_game_buynum, "field 'rlGameBuynum'");
        view = finder.findRequiredView(source, R.id.tv_recharge_game_account, "field 'tvRechargeGameAccount'");
        target.tvRechargeGameAccount = finder.castView(view, R.id.tv_recharge_game_account, "field 'tvRechargeGameAccount'");
        view = finder.findRequiredView(source, R.id.tv_game_area, "field 'tvGameArea'");
        target.tvGameArea = finder.castView(view, R.id.tv_game_area, "field 'tvGameArea'");
        view = finder.findRequiredView(source, R.id.tv_game_server, "field 'tvGameServer'");
        target.tvGameServer = finder.castView(view, R.id.tv_game_server, "field 'tvGameServer'");
        view = finder.findRequiredView(source, R.id.ll_game_point_card, "field 'll_All'");
        target.ll_All = finder.castView(view, R.id.ll_game_point_card, "field 'll_All'");
        // The grid that shows face-value choices; the activity sets its adapter after binding.
        view = finder.findRequiredView(source, R.id.game_gv_value, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.game_gv_value, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference bind stored, so the activity no longer holds views; any of these
        // fields read after unbinding is null.
        target.rlGamePointCard = null;
        target.rlArea = null;
        target.rlFaceValue = null;
        target.tvAllmoney = null;
        target.tvRechargeGameName = null;
        target.tvRechargeGameArea = null;
        target.etRechargeGameAccount = null;
        target.tvRechargeGameOneprice = null;
        target.tvRechargeGameServeer = null;
        target.rl_Server = null;
        target.saev_BuyNum = null;
        target.rlGameOneprice = null;
        target.rlGameBuynum = null;
        target.tvRechargeGameAccount = null;
        target.tvGameArea = null;
        target.tvGameServer = null;
        target.ll_All = null;
        target.mGridView = null;
    }
}

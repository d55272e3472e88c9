/*
 * Binds the balance-details screen's six views to the activity's fields, five text views and one
 * XRecyclerView, and later clears them. The activity's ButterKnife.bind call runs bind after its
 * layout is set, so each lookup by id finds a view in that layout; unbind drops the same six
 * references.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;

public class Activity4SZTBalanceDetails$$ViewBinder<T extends Activity4SZTBalanceDetails> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds a required view by id, failing with the quoted field name if it is
     * missing, then casts it to the field's declared type.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_szt_type, "field 'mTvSztType'");
        target.mTvSztType = finder.castView(view, R.id.tv_szt_type, "field 'mTvSztType'");
        view = finder.findRequiredView(source, R.id.tv_szt_card_number, "field 'mTvSztCardNumber'");
        target.mTvSztCardNumber = finder.castView(view, R.id.tv_szt_card_number, "field 'mTvSztCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_szt_state, "field 'mTvSztState'");
        target.mTvSztState = finder.castView(view, R.id.tv_szt_state, "field 'mTvSztState'");
        view = finder.findRequiredView(source, R.id.tv_szt_balance, "field 'mTvSztBalance'");
        target.mTvSztBalance = finder.castView(view, R.id.tv_szt_balance, "field 'mTvSztBalance'");
        view = finder.findRequiredView(source, R.id.tv_go_szt_rechange, "field 'mTvGoSztRechange'");
        target.mTvGoSztRechange = finder.castView(view, R.id.tv_go_szt_rechange, "field 'mTvGoSztRechange'");
        view = finder.findRequiredView(source, R.id.xr_szt_balance, "field 'mXrSztBalance'");
        target.mXrSztBalance = finder.castView(view, R.id.xr_szt_balance, "field 'mXrSztBalance'");
    }

    /**
     * Sets every bound field back to null so the target no longer holds references to views it
     * bound.
     */
    @Override public void unbind(T target) {
        target.mTvSztType = null;
        target.mTvSztCardNumber = null;
        target.mTvSztState = null;
        target.mTvSztBalance = null;
        target.mTvGoSztRechange = null;
        target.mXrSztBalance = null;
    }
}

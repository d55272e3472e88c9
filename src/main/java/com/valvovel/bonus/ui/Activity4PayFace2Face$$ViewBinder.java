/*
 * Connects Activity4PayFace2Face to its layout through ButterKnife. bind looks up three views by
 * id, stores them in the activity's fields and hooks the submit button to the activity's onClick.
 * unbind clears those fields again.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

public class Activity4PayFace2Face$$ViewBinder<T extends Activity4PayFace2Face>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted description if the id is absent from the
        // layout, so a renamed layout id must be renamed here too.
        view = finder.findRequiredView(source, R.id.mtv_SellerName, "field 'mtvSellerName'");
        target.mtvSellerName = finder.castView(view, R.id.mtv_SellerName, "field 'mtvSellerName'");
        view = finder.findRequiredView(source, R.id.mEt_money, "field 'mEtMoney'");
        target.mEtMoney = finder.castView(view, R.id.mEt_money, "field 'mEtMoney'");
        view = finder.findRequiredView(source, R.id.ll_content_scan, "field 'llContentScan'");
        target.llContentScan = finder.castView(view, R.id.ll_content_scan, "field 'llContentScan'");
        view = finder.findRequiredView(source, R.id.mBtn_submit_pay, "method 'onClick'");
        // The debouncing listener suppresses rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the
        // button view.
        target.mtvSellerName = null;
        target.mEtMoney = null;
        target.llContentScan = null;
    }
}

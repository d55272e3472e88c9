/*
 * Binds the four views of Activity4FlowAndCharges from its layout into the activity's
 * package-visible fields, and clears those fields again in unbind.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4FlowAndCharges$$ViewBinder<T extends Activity4FlowAndCharges> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails, quoting the field name, if the id is
     * missing from the layout, and castView then casts the view to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rbCharges = finder.castView((View) finder.findRequiredView(source, R.id.rb_charges, "field 'rbCharges'"), R.id.rb_charges, "field 'rbCharges'");
        target.rbFlow = finder.castView((View) finder.findRequiredView(source, R.id.rb_flow, "field 'rbFlow'"), R.id.rb_flow, "field 'rbFlow'");
        target.rgGroup = finder.castView((View) finder.findRequiredView(source, R.id.rg_group_recharge, "field 'rgGroup'"), R.id.rg_group_recharge, "field 'rgGroup'");
        target.flContent = finder.castView((View) finder.findRequiredView(source, R.id.fl_recharge_content, "field 'flContent'"), R.id.fl_recharge_content, "field 'flContent'");
    }

    /**
     * Nulls the same four fields that bind set, so the activity stops holding the views.
     */
    @Override public void unbind(T target) {
        target.rbCharges = null;
        target.rbFlow = null;
        target.rgGroup = null;
        target.flContent = null;
    }
}

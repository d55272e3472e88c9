/*
 * Copies views from an inflated layout into the fields of an Activity4MyCouponsNew and wires four
 * tap targets to its onViewClicked. bind looks up each view by resource id, casts it to the
 * field's declared type and stores it on the target; unbind later clears the same eleven fields.
 * bind must run after the layout is set and before any code touches those fields, and unbind drops
 * the view references once the screen is torn down.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;
import com.valvovel.bonus.views.NoScrollViewPager;

public class Activity4MyCouponsNew$$ViewBinder<T extends Activity4MyCouponsNew>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws, quoting the description string, when the id is absent from the
        // layout, so a renamed or removed view fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_nouse, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv_nouse, "field 'tv1'");
        // view1, view2 and view3 are stored as plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view1 = view;
        view = finder.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onViewClicked'");
        target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
        // rl1, rl2, rl3 and rlCouponscenter all call the same target method, which tells them
        // apart by view id; the debouncing listener collapses rapid repeated taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_haveuse, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv_haveuse, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
        target.view2 = view;
        view = finder.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onViewClicked'");
        target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_overdate, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv_overdate, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
        target.view3 = view;
        view = finder.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onViewClicked'");
        target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        // The cast yields the NoScrollViewPager subtype to match the field's declared type.
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.rl_couponscenter, "field 'rlCouponscenter' and method 'onViewClicked'");
        target.rlCouponscenter = finder.castView(view, R.id.rl_couponscenter, "field 'rlCouponscenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here; a field added to bind must also be cleared here.
        target.tv1 = null;
        target.view1 = null;
        target.rl1 = null;
        target.tv2 = null;
        target.view2 = null;
        target.rl2 = null;
        target.tv3 = null;
        target.view3 = null;
        target.rl3 = null;
        target.viewPager = null;
        target.rlCouponscenter = null;
    }
}

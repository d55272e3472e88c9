/*
 * Looks up the six order-status header views of an Activity4OrderCenter inside a given source view
 * and stores them in the target's fields, then clears those fields again on unbind. bind must run
 * before any of those fields are read, and unbind nulls each one so the target no longer holds the
 * views.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4OrderCenter$$ViewBinder<T extends Activity4OrderCenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is not found under source, and castView converts the
        // found view to the field's declared type; the quoted field names are used in those
        // failure messages.
        target.mTvWait2Pay = finder.castView((View) finder.findRequiredView(source, R.id.a4oc_head_wait2Pay, "field 'mTvWait2Pay'"), R.id.a4oc_head_wait2Pay, "field 'mTvWait2Pay'");
        target.mTvWait2Send = finder.castView((View) finder.findRequiredView(source, R.id.a4oc_head_wait2Send, "field 'mTvWait2Send'"), R.id.a4oc_head_wait2Send, "field 'mTvWait2Send'");
        target.mTvWait2Get = finder.castView((View) finder.findRequiredView(source, R.id.a4oc_head_wait2Get, "field 'mTvWait2Get'"), R.id.a4oc_head_wait2Get, "field 'mTvWait2Get'");
        target.mTvCompleted = finder.castView((View) finder.findRequiredView(source, R.id.a4oc_head_completed, "field 'mTvCompleted'"), R.id.a4oc_head_completed, "field 'mTvCompleted'");
        target.mTvWait2Refues = finder.castView((View) finder.findRequiredView(source, R.id.a4oc_head_wait2Refues, "field 'mTvWait2Refues'"), R.id.a4oc_head_wait2Refues, "field 'mTvWait2Refues'");
        target.mTvMore2All = finder.castView((View) finder.findRequiredView(source, R.id.a4oc_head_more2All, "field 'mTvMore2All'"), R.id.a4oc_head_more2All, "field 'mTvMore2All'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the six fields that bind assigned.
        target.mTvWait2Pay = null;
        target.mTvWait2Send = null;
        target.mTvWait2Get = null;
        target.mTvCompleted = null;
        target.mTvWait2Refues = null;
        target.mTvMore2All = null;
    }
}

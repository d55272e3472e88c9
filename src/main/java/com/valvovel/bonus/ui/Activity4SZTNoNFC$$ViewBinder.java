/*
 * Binds the single message text view of the no-NFC screen to the activity's tv_content field,
 * which must exist in the layout, and sets that field back to null on unbind.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4SZTNoNFC$$ViewBinder<T extends Activity4SZTNoNFC> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.szt_nonfc_tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.szt_nonfc_tv_content, "field 'tv_content'");
    }

    @Override public void unbind(T target) {
        target.tv_content = null;
    }
}

/*
 * Binds the three required views of Activity4MiaoShaCenter by id and releases them again. bind
 * finds each view in the source through the ButterKnife Finder and casts it to the field's type,
 * passing the quoted field name for the Finder's messages. unbind sets the same fields back to
 * null.
 */
package com.valvovel.bonus.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Activity4MiaoShaCenter$$ViewBinder<T extends Activity4MiaoShaCenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up before it is cast, so the cast always works on the view that was
        // found for that id.
        target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.tvFooter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'"), R.id.tv_footer, "field 'tvFooter'");
    }

    @Override
    public void unbind(T target) {
        target.recycler = null;
        target.refreshLayout = null;
        target.tvFooter = null;
    }
}

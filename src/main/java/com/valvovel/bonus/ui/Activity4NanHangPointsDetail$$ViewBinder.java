/*
 * Connects an Activity4NanHangPointsDetail instance to its inflated layout. bind looks up each
 * listed view by its resource id in source, casts it to the declared type of the matching field on
 * target and stores it there. Six of those ids also get a debounced click listener that hands the
 * clicked view to target.onViewClicked, which tells them apart by id. unbind nulls the same fields
 * again, so any use of those fields after unbind sees null.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

/**
 * The type parameter lets the binder accept the activity or any subclass, because it only touches
 * fields and onViewClicked on target.
 */
public class Activity4NanHangPointsDetail$$ViewBinder<T extends Activity4NanHangPointsDetail> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, which in ButterKnife throws an error quoting the
     * description string when the id is absent from source. A layout missing any of these ids
     * therefore fails here instead of leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, here XRecyclerView. The
        // same id and description are passed again so a failed cast can name them in its error.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'"), R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'");
        // Fields declared as plain View need no castView step, so the found view is stored after
        // an ordinary cast.
        target.header_bg = (View) finder.findRequiredView(source, R.id.view_bg, "field 'header_bg'");
        target.header_viewTop = (View) finder.findRequiredView(source, R.id.nh_header_view_top, "field 'header_viewTop'");
        target.header_view_title = (View) finder.findRequiredView(source, R.id.nh_header_view_titlebar_zhanwei, "field 'header_view_title'");
        target.tv_nickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nanhang_name, "field 'tv_nickName'"), R.id.tv_nanhang_name, "field 'tv_nickName'");
        target.tv_cardNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_nanhang_cardnum, "field 'tv_cardNum'"), R.id.tv_nanhang_cardnum, "field 'tv_cardNum'");
        target.tv_level = finder.castView((View) finder.findRequiredView(source, R.id.tv_nanhang_level, "field 'tv_level'"), R.id.tv_nanhang_level, "field 'tv_level'");
        target.tv_curLiCheng = finder.castView((View) finder.findRequiredView(source, R.id.tv_curlicheng, "field 'tv_curLiCheng'"), R.id.tv_curlicheng, "field 'tv_curLiCheng'");
        target.tv_overlate_licheng = finder.castView((View) finder.findRequiredView(source, R.id.header_nh_tv_overlate_licheng, "field 'tv_overlate_licheng'"), R.id.header_nh_tv_overlate_licheng, "field 'tv_overlate_licheng'");
        target.tv_overlate_date = finder.castView((View) finder.findRequiredView(source, R.id.header_nh_tv_overlate_date, "field 'tv_overlate_date'"), R.id.header_nh_tv_overlate_date, "field 'tv_overlate_date'");
        target.ll_overlate = finder.castView((View) finder.findRequiredView(source, R.id.header_nh_ll_overlate, "field 'll_overlate'"), R.id.header_nh_ll_overlate, "field 'll_overlate'");
        target.tv_hangcheng = finder.castView((View) finder.findRequiredView(source, R.id.tv_shengjihangcheng, "field 'tv_hangcheng'"), R.id.tv_shengjihangcheng, "field 'tv_hangcheng'");
        target.tv_overlateDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_nanhang_limitdate, "field 'tv_overlateDate'"), R.id.tv_nanhang_limitdate, "field 'tv_overlateDate'");
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_scroll, "field 'mScrollView'"), R.id.nanhang_scroll, "field 'mScrollView'");
        target.viewBgTop = (View) finder.findRequiredView(source, R.id.nh_view_bg_top, "field 'viewBgTop'");
        target.viewTop = (View) finder.findRequiredView(source, R.id.nh_view_top, "field 'viewTop'");
        // A single local is reused for every id that also takes a listener, so the listener lands
        // on the same view object whose field was just set.
        View view;
        // The description names both the field and the method, because this one lookup serves both
        // the field assignment and the click binding.
        view = (View) finder.findRequiredView(source, R.id.nh_iv_more, "field 'nhIvMore' and method 'onViewClicked'");
        target.nhIvMore = finder.castView(view, R.id.nh_iv_more, "field 'nhIvMore'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled. doClick passes the view straight on, and the switch on its id in
        // onViewClicked picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nh_iv_sync, "field 'nhIvSync' and method 'onViewClicked'");
        target.nhIvSync = finder.castView(view, R.id.nh_iv_sync, "field 'nhIvSync'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nh_rl_title, "field 'nhRlTitle' and method 'onViewClicked'");
        target.nhRlTitle = finder.castView(view, R.id.nh_rl_title, "field 'nhRlTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_bg = finder.castView((View) finder.findRequiredView(source, R.id.nh_ll_bg, "field 'll_bg'"), R.id.nh_ll_bg, "field 'll_bg'");
        view = (View) finder.findRequiredView(source, R.id.nh_ib_back, "field 'ib_back' and method 'onViewClicked'");
        target.ib_back = finder.castView(view, R.id.nh_ib_back, "field 'ib_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.nh_tv_title, "field 'tv_title'"), R.id.nh_tv_title, "field 'tv_title'");
        target.tv_updete = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_tv_updete, "field 'tv_updete'"), R.id.nanhang_tv_updete, "field 'tv_updete'");
        target.tv_licheng_title = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_tv_upgradeyear_licheng, "field 'tv_licheng_title'"), R.id.nanhang_tv_upgradeyear_licheng, "field 'tv_licheng_title'");
        target.tv_hangcheng_title = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_tv_upgradeyear_hangcheng, "field 'tv_hangcheng_title'"), R.id.nanhang_tv_upgradeyear_hangcheng, "field 'tv_hangcheng_title'");
        view = (View) finder.findRequiredView(source, R.id.nanhang_tv_all, "field 'tv_all' and method 'onViewClicked'");
        target.tv_all = finder.castView(view, R.id.nanhang_tv_all, "field 'tv_all'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.view_line = (View) finder.findRequiredView(source, R.id.nh_line, "field 'view_line'");
        target.mLlContentTop = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'"), R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'");
        // The rule icon has no field on target. It is looked up only to receive the click
        // listener, which is why unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears every field that bind filled, in the same order. The listeners attached in bind are
     * not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.header_bg = null;
        target.header_viewTop = null;
        target.header_view_title = null;
        target.tv_nickName = null;
        target.tv_cardNum = null;
        target.tv_level = null;
        target.tv_curLiCheng = null;
        target.tv_overlate_licheng = null;
        target.tv_overlate_date = null;
        target.ll_overlate = null;
        target.tv_hangcheng = null;
        target.tv_overlateDate = null;
        target.mScrollView = null;
        target.viewBgTop = null;
        target.viewTop = null;
        target.nhIvMore = null;
        target.nhIvSync = null;
        target.nhRlTitle = null;
        target.ll_bg = null;
        target.ib_back = null;
        target.tv_title = null;
        target.tv_updete = null;
        target.tv_licheng_title = null;
        target.tv_hangcheng_title = null;
        target.tv_all = null;
        target.view_line = null;
        target.mLlContentTop = null;
    }
}

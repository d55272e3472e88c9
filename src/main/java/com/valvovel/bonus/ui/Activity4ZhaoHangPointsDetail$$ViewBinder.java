/*
 * Connects the activity's view fields and clicks for ButterKnife. bind looks up each required view
 * in source by resource id, casts it to the field's type where the field is not a plain View, and
 * stores it on target. Six of these views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, so one switch in the activity handles all their clicks. unbind clears
 * every field that bind set, so bind must run before the activity reads any of them.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.views.MyScrollView;

public class Activity4ZhaoHangPointsDetail$$ViewBinder<T extends Activity4ZhaoHangPointsDetail> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with its quoted field description if the layout lacks that id,
     * so bind either fills every field or stops at the first missing view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView is used when the field type is narrower than View, such as XRecyclerView here.
        // Fields typed as plain View take findRequiredView's result directly.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'"), R.id.nanhang_points_detail_lv_result, "field 'mRecyclerView'");
        target.header_bg = finder.findRequiredView(source, R.id.view_bg, "field 'header_bg'");
        target.header_viewTop = finder.findRequiredView(source, R.id.nh_header_view_top, "field 'header_viewTop'");
        target.header_view_title = finder.findRequiredView(source, R.id.nh_header_view_titlebar_zhanwei, "field 'header_view_title'");
        target.tv_nickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nanhang_name, "field 'tv_nickName'"), R.id.tv_nanhang_name, "field 'tv_nickName'");
        target.tv_cardNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_nanhang_cardnum, "field 'tv_cardNum'"), R.id.tv_nanhang_cardnum, "field 'tv_cardNum'");
        target.tv_curLiCheng = finder.castView((View) finder.findRequiredView(source, R.id.tv_curlicheng, "field 'tv_curLiCheng'"), R.id.tv_curlicheng, "field 'tv_curLiCheng'");
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_scroll, "field 'mScrollView'"), R.id.nanhang_scroll, "field 'mScrollView'");
        target.viewBgTop = finder.findRequiredView(source, R.id.nh_view_bg_top, "field 'viewBgTop'");
        target.viewTop = finder.findRequiredView(source, R.id.nh_view_top, "field 'viewTop'");
        // One local is reused for each clickable view, so the field and its listener are set from
        // the same lookup.
        View view;
        // The description names both the field and the click method, so a missing id reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.nh_iv_more, "field 'nhIvMore' and method 'onViewClicked'");
        target.nhIvMore = finder.castView(view, R.id.nh_iv_more, "field 'nhIvMore'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // one has finished on the main thread, which guards against double taps before
        // onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.nh_iv_sync, "field 'nhIvSync' and method 'onViewClicked'");
        target.nhIvSync = finder.castView(view, R.id.nh_iv_sync, "field 'nhIvSync'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.nh_rl_title, "field 'nhRlTitle' and method 'onViewClicked'");
        // This is the same forwarding as the other clickable views; the activity decides by view
        // id what, if anything, the click does.
        target.nhRlTitle = finder.castView(view, R.id.nh_rl_title, "field 'nhRlTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_bg = finder.castView((View) finder.findRequiredView(source, R.id.nh_ll_bg, "field 'll_bg'"), R.id.nh_ll_bg, "field 'll_bg'");
        view = finder.findRequiredView(source, R.id.nh_ib_back, "field 'ib_back' and method 'onViewClicked'");
        target.ib_back = finder.castView(view, R.id.nh_ib_back, "field 'ib_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.nh_tv_title, "field 'tv_title'"), R.id.nh_tv_title, "field 'tv_title'");
        target.tv_updete = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_tv_updete, "field 'tv_updete'"), R.id.nanhang_tv_updete, "field 'tv_updete'");
        view = finder.findRequiredView(source, R.id.nanhang_tv_all, "field 'tv_all' and method 'onViewClicked'");
        target.tv_all = finder.castView(view, R.id.nanhang_tv_all, "field 'tv_all'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.view_line = finder.findRequiredView(source, R.id.nh_line, "field 'view_line'");
        target.mLlContentTop = finder.castView((View) finder.findRequiredView(source, R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'"), R.id.nanhang_points_detail_lv_top, "field 'mLlContentTop'");
        view = finder.findRequiredView(source, R.id.tv_zhanghang_card_num, "field 'tvZhanghangCardNum' and method 'onViewClicked'");
        target.tvZhanghangCardNum = finder.castView(view, R.id.tv_zhanghang_card_num, "field 'tvZhanghangCardNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Sets exactly the fields bind assigned back to null. After this call the activity must not
     * touch any bound view.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.header_bg = null;
        target.header_viewTop = null;
        target.header_view_title = null;
        target.tv_nickName = null;
        target.tv_cardNum = null;
        target.tv_curLiCheng = null;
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
        target.tv_all = null;
        target.view_line = null;
        target.mLlContentTop = null;
        target.tvZhanghangCardNum = null;
    }
}

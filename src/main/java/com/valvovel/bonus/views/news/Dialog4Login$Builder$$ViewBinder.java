/*
 * Binds the login dialog builder's layout views to its fields and routes their clicks. bind looks
 * up each required view in source by resource id, casts it to the field's declared type and stores
 * it on target. Seven of those views (the three captcha images, the get-code button, the terms
 * link, cancel and confirm) also get a debouncing click listener that forwards to
 * target.onViewClicked. unbind clears the same fields back to null, so bind must run before any
 * field is read.
 */
package com.valvovel.bonus.views.news;

import android.view.View;

import com.valvovel.bonus.R;

public class Dialog4Login$Builder$$ViewBinder<T extends Dialog4Login.Builder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each lookup replaces it before the next cast or
        // listener call, so a listener always attaches to the view found just above it.
        View view;
        // A required lookup: ButterKnife raises an error naming the quoted field instead of
        // handing back null, so a layout missing any of these ids stops binding at that id.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
        // castView converts the found view to the field's type, inferred from the assignment; a
        // view of another type under this id fails here rather than later in the builder.
        target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_hint_error, "field 'mTvHintError'");
        target.mTvHintError = finder.castView(view, R.id.tv_hint_error, "field 'mTvHintError'");
        view = finder.findRequiredView(source, R.id.iv_user_name, "field 'mIvUserName'");
        target.mIvUserName = finder.castView(view, R.id.iv_user_name, "field 'mIvUserName'");
        view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
        target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
        view = finder.findRequiredView(source, R.id.cb_showPassword, "field 'mCbShowPassword'");
        target.mCbShowPassword = finder.castView(view, R.id.cb_showPassword, "field 'mCbShowPassword'");
        view = finder.findRequiredView(source, R.id.rl_password, "field 'mRlPassword'");
        target.mRlPassword = finder.castView(view, R.id.rl_password, "field 'mRlPassword'");
        view = finder.findRequiredView(source, R.id.et_graph, "field 'mEtGraph'");
        target.mEtGraph = finder.castView(view, R.id.et_graph, "field 'mEtGraph'");
        // The description names both the field and onViewClicked because this one view serves
        // both; the text is only used in the failure message.
        view = finder.findRequiredView(source, R.id.iv_graph, "field 'mIvGraph' and method 'onViewClicked'");
        target.mIvGraph = finder.castView(view, R.id.iv_graph, "field 'mIvGraph'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a rapid
        // double tap on the captcha image does not send two captcha requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onViewClicked with the tapped view, which then
                // switches on its id; a newly wired clickable id also needs a case there.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_graph_item, "field 'mLlGraphItem'");
        target.mLlGraphItem = finder.castView(view, R.id.ll_graph_item, "field 'mLlGraphItem'");
        view = finder.findRequiredView(source, R.id.divider_graph, "field 'mDividerGraph'");
        // Divider fields are declared as plain View, so the found view is stored without a cast.
        target.mDividerGraph = view;
        view = finder.findRequiredView(source, R.id.et_graph_liantong, "field 'mEtGraphLiantong'");
        target.mEtGraphLiantong = finder.castView(view, R.id.et_graph_liantong, "field 'mEtGraphLiantong'");
        // The second captcha image gets the same listener; the builder's switch sends it to the
        // same captcha refresh as the first.
        view = finder.findRequiredView(source, R.id.iv_graph_liantong, "field 'mIvGraphLiantong' and method 'onViewClicked'");
        target.mIvGraphLiantong = finder.castView(view, R.id.iv_graph_liantong, "field 'mIvGraphLiantong'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_graph_item_liantong, "field 'mLlGraphItemLiantong'");
        target.mLlGraphItemLiantong = finder.castView(view, R.id.ll_graph_item_liantong, "field 'mLlGraphItemLiantong'");
        view = finder.findRequiredView(source, R.id.divider_graph_liantong, "field 'mDividerGraphLiantong'");
        target.mDividerGraphLiantong = view;
        view = finder.findRequiredView(source, R.id.et_message_code, "field 'mEtMessageCode'");
        target.mEtMessageCode = finder.castView(view, R.id.et_message_code, "field 'mEtMessageCode'");
        // The get-code button is also handed to the countdown helper in the builder's constructor,
        // which relies on this field being set first.
        view = finder.findRequiredView(source, R.id.tv_getcode, "field 'mTvGetcode' and method 'onViewClicked'");
        target.mTvGetcode = finder.castView(view, R.id.tv_getcode, "field 'mTvGetcode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_message_item, "field 'mLlMessageItem'");
        target.mLlMessageItem = finder.castView(view, R.id.ll_message_item, "field 'mLlMessageItem'");
        view = finder.findRequiredView(source, R.id.divider_message_code, "field 'mDividerMessageCode'");
        target.mDividerMessageCode = view;
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
        target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
        view = finder.findRequiredView(source, R.id.checkbox_terms, "field 'mCheckboxTerms'");
        target.mCheckboxTerms = finder.castView(view, R.id.checkbox_terms, "field 'mCheckboxTerms'");
        view = finder.findRequiredView(source, R.id.tv_terms, "field 'mTvTerms' and method 'onViewClicked'");
        target.mTvTerms = finder.castView(view, R.id.tv_terms, "field 'mTvTerms'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_protocol, "field 'mLlProtocol'");
        target.mLlProtocol = finder.castView(view, R.id.ll_protocol, "field 'mLlProtocol'");
        // Cancel and confirm both end in the builder dismissing the dialog, confirm only after its
        // field checks pass.
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
        target.mTvCancle = finder.castView(view, R.id.tv_cancle, "field 'mTvCancle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
        target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cookie_error, "field 'tvCookieError'");
        target.tvCookieError = finder.castView(view, R.id.tv_cookie_error, "field 'tvCookieError'");
        // The GIF captcha view shares the refresh action of the still-image captcha; the builder
        // shows one of the two at a time.
        view = finder.findRequiredView(source, R.id.gif_graph, "field 'gifGraph' and method 'onViewClicked'");
        target.gifGraph = finder.castView(view, R.id.gif_graph, "field 'gifGraph'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvHead = null;
        target.mTvTitle = null;
        target.mTvHintError = null;
        target.mIvUserName = null;
        target.mEtUsername = null;
        target.mEtPassword = null;
        target.mCbShowPassword = null;
        target.mRlPassword = null;
        target.mEtGraph = null;
        target.mIvGraph = null;
        target.mLlGraphItem = null;
        target.mDividerGraph = null;
        target.mEtGraphLiantong = null;
        target.mIvGraphLiantong = null;
        target.mLlGraphItemLiantong = null;
        target.mDividerGraphLiantong = null;
        target.mEtMessageCode = null;
        target.mTvGetcode = null;
        target.mLlMessageItem = null;
        target.mDividerMessageCode = null;
        target.mTvHint = null;
        target.mCheckboxTerms = null;
        target.mTvTerms = null;
        target.mLlProtocol = null;
        target.mTvCancle = null;
        target.mTvSure = null;
        target.tvCookieError = null;
        target.gifGraph = null;
    }
}

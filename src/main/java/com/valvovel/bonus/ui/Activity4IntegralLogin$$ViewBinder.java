/*
 * Wires the login screen's views into the fields of an Activity4IntegralLogin and sends clicks to
 * its onViewClicked. bind looks up each view by resource id in the given source through the
 * finder, casts it to the field's type and stores it on the target. Six views (mIvGraph,
 * mIvGraphLiantong, mTvGetcode, mBtnSubmit, mRegisterTextviewTerms and gifGraph) also get a click
 * listener that forwards to the one target.onViewClicked. unbind sets every field bind assigned
 * back to null, so the target stops holding the views; bind must run before the target reads any
 * of these fields.
 */
package com.valvovel.bonus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

/**
 * T is bounded to the activity so bind can assign its package-visible fields directly and call its
 * onViewClicked without a cast.
 */
public class Activity4IntegralLogin$$ViewBinder<T extends Activity4IntegralLogin> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so the layout must contain every id
   * listed here; the description string passed with it names the field, and the method where one
   * is wired, for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not affect listeners set earlier.
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_channel_name, "field 'mTvChannelName'");
    target.mTvChannelName = finder.castView(view, R.id.tv_channel_name, "field 'mTvChannelName'");
    view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'mEtPhonenumber'");
    target.mEtPhonenumber = finder.castView(view, R.id.et_phonenumber, "field 'mEtPhonenumber'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.divider_username, "field 'mDividerUsername'");
    // Divider fields are declared as plain View, so the found view is stored as is without
    // castView.
    target.mDividerUsername = view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.cb_showPassword, "field 'mCbShowPassword'");
    target.mCbShowPassword = finder.castView(view, R.id.cb_showPassword, "field 'mCbShowPassword'");
    view = finder.findRequiredView(source, R.id.rl_password, "field 'mRlPassword'");
    target.mRlPassword = finder.castView(view, R.id.rl_password, "field 'mRlPassword'");
    view = finder.findRequiredView(source, R.id.divider_password, "field 'mDividerPassword'");
    target.mDividerPassword = view;
    view = finder.findRequiredView(source, R.id.et_graph, "field 'mEtGraph'");
    target.mEtGraph = finder.castView(view, R.id.et_graph, "field 'mEtGraph'");
    // This lookup names both the field and the click method because the same view is stored and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.iv_graph, "field 'mIvGraph' and method 'onViewClicked'");
    target.mIvGraph = finder.castView(view, R.id.iv_graph, "field 'mIvGraph'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across its instances and
    // re-enables it on the next main-thread pass, so a second tap on any of these views within the
    // same pass is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view goes to this one handler; onViewClicked tells them apart by view
        // id, so a new clickable id must also get a case there.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_graph_item, "field 'mLlGraphItem'");
    target.mLlGraphItem = finder.castView(view, R.id.ll_graph_item, "field 'mLlGraphItem'");
    view = finder.findRequiredView(source, R.id.divider_graph, "field 'mDividerGraph'");
    target.mDividerGraph = view;
    view = finder.findRequiredView(source, R.id.et_graph_liantong, "field 'mEtGraphLiantong'");
    target.mEtGraphLiantong = finder.castView(view, R.id.et_graph_liantong, "field 'mEtGraphLiantong'");
    view = finder.findRequiredView(source, R.id.iv_graph_liantong, "field 'mIvGraphLiantong' and method 'onViewClicked'");
    target.mIvGraphLiantong = finder.castView(view, R.id.iv_graph_liantong, "field 'mIvGraphLiantong'");
    // Same forwarding as above, for the second captcha image view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_graph_item_liantong, "field 'mLlGraphItemLiantong'");
    target.mLlGraphItemLiantong = finder.castView(view, R.id.ll_graph_item_liantong, "field 'mLlGraphItemLiantong'");
    view = finder.findRequiredView(source, R.id.divider_graph_liantong, "field 'mDividerGraphLiantong'");
    target.mDividerGraphLiantong = view;
    view = finder.findRequiredView(source, R.id.et_setcode, "field 'mEtSetcode'");
    target.mEtSetcode = finder.castView(view, R.id.et_setcode, "field 'mEtSetcode'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'mTvGetcode' and method 'onViewClicked'");
    target.mTvGetcode = finder.castView(view, R.id.tv_getcode, "field 'mTvGetcode'");
    // The SMS-code button forwards here too; its countdown text is driven by the activity, not by
    // this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message_item, "field 'mLlMessageItem'");
    target.mLlMessageItem = finder.castView(view, R.id.ll_message_item, "field 'mLlMessageItem'");
    view = finder.findRequiredView(source, R.id.divider_message_code, "field 'mDividerMessageCode'");
    target.mDividerMessageCode = view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // The submit button's clicks reach submit through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_terms, "field 'mCheckboxTerms'");
    target.mCheckboxTerms = finder.castView(view, R.id.checkbox_terms, "field 'mCheckboxTerms'");
    view = finder.findRequiredView(source, R.id.register_textview_terms, "field 'mRegisterTextviewTerms' and method 'onViewClicked'");
    target.mRegisterTextviewTerms = finder.castView(view, R.id.register_textview_terms, "field 'mRegisterTextviewTerms'");
    // The terms text view forwards to onViewClicked, which opens the agreement page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_linearlayout_terms, "field 'mRegisterLinearlayoutTerms'");
    target.mRegisterLinearlayoutTerms = finder.castView(view, R.id.register_linearlayout_terms, "field 'mRegisterLinearlayoutTerms'");
    view = finder.findRequiredView(source, R.id.title_second, "field 'titleSecond'");
    target.titleSecond = finder.castView(view, R.id.title_second, "field 'titleSecond'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // gifGraph is cast to GifImageView, matching the field type the activity declares for it.
    view = finder.findRequiredView(source, R.id.gif_graph, "field 'gifGraph' and method 'onViewClicked'");
    target.gifGraph = finder.castView(view, R.id.gif_graph, "field 'gifGraph'");
    // The GIF view uses the same listener as mIvGraph, so tapping either image refreshes the
    // captcha.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field bind assigned, in the same order; the click listeners set in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvChannelName = null;
    target.mEtPhonenumber = null;
    target.mEtUsername = null;
    target.mDividerUsername = null;
    target.mEtPassword = null;
    target.mCbShowPassword = null;
    target.mRlPassword = null;
    target.mDividerPassword = null;
    target.mEtGraph = null;
    target.mIvGraph = null;
    target.mLlGraphItem = null;
    target.mDividerGraph = null;
    target.mEtGraphLiantong = null;
    target.mIvGraphLiantong = null;
    target.mLlGraphItemLiantong = null;
    target.mDividerGraphLiantong = null;
    target.mEtSetcode = null;
    target.mTvGetcode = null;
    target.mLlMessageItem = null;
    target.mDividerMessageCode = null;
    target.mBtnSubmit = null;
    target.mCheckboxTerms = null;
    target.mRegisterTextviewTerms = null;
    target.mRegisterLinearlayoutTerms = null;
    target.titleSecond = null;
    target.llContent = null;
    target.gifGraph = null;
  }
}

/*
 * Binds Activity4Test's annotated fields to views in its layout and sends clicks from thirteen
 * buttons to the single onViewClicked method. bind looks up each id through the ButterKnife
 * Finder, casts the view to the field's declared type and stores it straight into the target's
 * package-visible field. Because of that lookup, bind must run after the activity's content view
 * is set. unbind clears the same nineteen fields that bind assigns.
 */
package com.valvovel.bonus.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The binder is generic over T, bounded by Activity4Test, so it can serve subclasses; every field
 * is reached through the Activity4Test type.
 */
@SuppressWarnings("unchecked")
public class Activity4Test$$ViewBinder<T extends Activity4Test> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it is only reassigned after its listener is
    // attached, and each listener gets its view back through the v argument rather than this
    // variable.
    View view;
    // The description string only feeds the exception message when the id is missing; it names
    // both the field and the click method tied to this id.
    view = (View) finder.findRequiredView(source, R.id.test_chaxunqudao, "field 'testChaxunqudao' and method 'onViewClicked'");
    // castView reports a wrong view type with a message naming the field, instead of a bare
    // ClassCastException.
    target.testChaxunqudao = (Button) finder.castView(view, R.id.test_chaxunqudao, "field 'testChaxunqudao'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been released on the main loop, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button forwards to the same method, which tells the buttons apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.test_login, "field 'testLogin' and method 'onViewClicked'");
    target.testLogin = (Button) finder.castView(view, R.id.test_login, "field 'testLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.test_valvovel, "field 'testValvovel' and method 'onViewClicked'");
    target.testValvovel = (Button) finder.castView(view, R.id.test_valvovel, "field 'testValvovel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.test_nanhang, "field 'testNanhang' and method 'onViewClicked'");
    target.testNanhang = (Button) finder.castView(view, R.id.test_nanhang, "field 'testNanhang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.test_jialefu, "field 'testJialefu' and method 'onViewClicked'");
    target.testJialefu = (Button) finder.castView(view, R.id.test_jialefu, "field 'testJialefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields with no click method, such as this TextView, get no listener; this matches their ids
    // being absent from the @OnClick list.
    view = (View) finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'");
    target.tvTest = (TextView) finder.castView(view, R.id.tv_test, "field 'tvTest'");
    view = (View) finder.findRequiredView(source, R.id.splash, "field 'splash' and method 'onViewClicked'");
    target.splash = (Button) finder.castView(view, R.id.splash, "field 'splash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two EditTexts are only bound here; the activity reads their text directly when it needs
    // input.
    view = (View) finder.findRequiredView(source, R.id.et1, "field 'et1'");
    target.et1 = (EditText) finder.castView(view, R.id.et1, "field 'et1'");
    view = (View) finder.findRequiredView(source, R.id.et2, "field 'et2'");
    target.et2 = (EditText) finder.castView(view, R.id.et2, "field 'et2'");
    view = (View) finder.findRequiredView(source, R.id.test_zgsh, "field 'testZgsh' and method 'onViewClicked'");
    target.testZgsh = (Button) finder.castView(view, R.id.test_zgsh, "field 'testZgsh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    view = (View) finder.findRequiredView(source, R.id.test_mobile, "field 'testMobile' and method 'onViewClicked'");
    target.testMobile = (Button) finder.castView(view, R.id.test_mobile, "field 'testMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.test_request_data, "field 'testRequestData' and method 'onViewClicked'");
    target.testRequestData = (Button) finder.castView(view, R.id.test_request_data, "field 'testRequestData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.test_szt, "field 'testSzt' and method 'onViewClicked'");
    target.testSzt = (Button) finder.castView(view, R.id.test_szt, "field 'testSzt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'onViewClicked'");
    target.sendMessage = (Button) finder.castView(view, R.id.send_message, "field 'sendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.unicom, "field 'unicom' and method 'onViewClicked'");
    target.unicom = (Button) finder.castView(view, R.id.unicom, "field 'unicom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.telecom, "field 'telecom' and method 'onViewClicked'");
    target.telecom = (Button) finder.castView(view, R.id.telecom, "field 'telecom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RecyclerView and refresh layout are bound last; onCreate configures both right after
    // bind returns.
    view = (View) finder.findRequiredView(source, R.id.test_rv, "field 'testRv'");
    target.testRv = (RecyclerView) finder.castView(view, R.id.test_rv, "field 'testRv'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    // The cast targets the SmartRefreshLayout library class, so the layout element must be that
    // view type or castView throws.
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.testChaxunqudao = null;
    target.testLogin = null;
    target.testValvovel = null;
    target.testNanhang = null;
    target.testJialefu = null;
    target.tvTest = null;
    target.splash = null;
    target.et1 = null;
    target.et2 = null;
    target.testZgsh = null;
    target.iv = null;
    target.testMobile = null;
    target.testRequestData = null;
    target.testSzt = null;
    target.sendMessage = null;
    target.unicom = null;
    target.telecom = null;
    target.testRv = null;
    target.refreshLayout = null;
  }
}

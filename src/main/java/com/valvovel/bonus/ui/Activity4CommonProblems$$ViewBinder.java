/*
 * Wires the help activity's views into its fields. bind looks up twelve views in the given source
 * and stores each into the matching field of the target. For ten of them it also installs a click
 * listener that forwards every accepted click to the target's single onClick method, while the two
 * arrow images get no listener. unbind nulls the same twelve fields and leaves the listeners set
 * in bind on the views.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvovel.bonus.R;

/**
 * Generic over T so the binder also serves subclasses of the activity; ButterKnife finds it by the
 * target's class name plus the $$ViewBinder suffix.
 */
public class Activity4CommonProblems$$ViewBinder<T extends Activity4CommonProblems> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder, so the same code can search an activity, a view or a dialog
   * passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; every block overwrites it before attaching that view's listener, and
    // the listeners capture only target.
    View view;
    // findRequiredView fails with an error built from this description when the id is absent, so a
    // layout missing any of these rows breaks binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.mRl_group_getJifen, "field 'mRlGroupGetJifen' and method 'onClick'");
    // castView converts the view to the field's RelativeLayout type and reports the field name if
    // the view has another type.
    target.mRlGroupGetJifen = finder.castView(view, R.id.mRl_group_getJifen, "field 'mRlGroupGetJifen'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops clicks that arrive while an earlier click is still pending
        // on the main loop, so a quick double tap reaches onClick once; the target tells rows
        // apart by v.getId().
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_item_yidongJiFen, "field 'mRlItemYidongJiFen' and method 'onClick'");
    target.mRlItemYidongJiFen = finder.castView(view, R.id.mRl_item_yidongJiFen, "field 'mRlItemYidongJiFen'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_item_dianxinJifen, "field 'mRlItemDianxinJifen' and method 'onClick'");
    target.mRlItemDianxinJifen = finder.castView(view, R.id.mRl_item_dianxinJifen, "field 'mRlItemDianxinJifen'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_item_xiaofeiJiFen, "field 'mRlItemXiaofeiJiFen' and method 'onClick'");
    target.mRlItemXiaofeiJiFen = finder.castView(view, R.id.mRl_item_xiaofeiJiFen, "field 'mRlItemXiaofeiJiFen'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_group_payWay, "field 'mRlGroupPayWay' and method 'onClick'");
    target.mRlGroupPayWay = finder.castView(view, R.id.mRl_group_payWay, "field 'mRlGroupPayWay'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_group_shouhou, "field 'mRlGroupShouhou' and method 'onClick'");
    target.mRlGroupShouhou = finder.castView(view, R.id.mRl_group_shouhou, "field 'mRlGroupShouhou'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_item_shouhouPolice, "field 'mRlItemShouhouPolice' and method 'onClick'");
    target.mRlItemShouhouPolice = finder.castView(view, R.id.mRl_item_shouhouPolice, "field 'mRlItemShouhouPolice'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_item_shouhou_liucheng, "field 'mRlItemShouhouLiucheng' and method 'onClick'");
    target.mRlItemShouhouLiucheng = finder.castView(view, R.id.mRl_item_shouhou_liucheng, "field 'mRlItemShouhouLiucheng'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mRl_group_line_off_consume, "field 'mRlGroupLineOffConsume' and method 'onClick'");
    target.mRlGroupLineOffConsume = finder.castView(view, R.id.mRl_group_line_off_consume, "field 'mRlGroupLineOffConsume'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The arrow images only change their drawable when a group opens or closes, so each is found
    // and cast in one expression with no listener.
    target.mIvJifenArrow = finder.castView((View) finder.findRequiredView(source, R.id.mIv_jifen_arrow, "field 'mIvJifenArrow'"), R.id.mIv_jifen_arrow, "field 'mIvJifenArrow'");
    target.mIvShouhuoArrow = finder.castView((View) finder.findRequiredView(source, R.id.mIv_shouhuo_arrow, "field 'mIvShouhuoArrow'"), R.id.mIv_shouhuo_arrow, "field 'mIvShouhuoArrow'");
    view = finder.findRequiredView(source, R.id.mRl_szt_recharge, "field 'mRlSztRecharge' and method 'onClick'");
    target.mRlSztRecharge = finder.castView(view, R.id.mRl_szt_recharge, "field 'mRlSztRecharge'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }
  /**
   * Run when the target no longer needs its views; clearing the fields lets those views be
   * collected while the activity object lives on.
   */
  @Override public void unbind(T target) {
    target.mRlGroupGetJifen = null;
    target.mRlItemYidongJiFen = null;
    target.mRlItemDianxinJifen = null;
    target.mRlItemXiaofeiJiFen = null;
    target.mRlGroupPayWay = null;
    target.mRlGroupShouhou = null;
    target.mRlItemShouhouPolice = null;
    target.mRlItemShouhouLiucheng = null;
    target.mRlGroupLineOffConsume = null;
    target.mIvJifenArrow = null;
    target.mIvShouhuoArrow = null;
    target.mRlSztRecharge = null;
  }
}

/*
 * Shows a help screen of collapsible groups and rows, with ButterKnife filling the view fields
 * after the layout is set and routing every listed row's click to onClick. onClick picks an action
 * by view id. The two group headers call toggleJifen or toggleShouHou, which switch their child
 * rows between VISIBLE and GONE and swap the header arrow. Every other row fills a Bean4Webview
 * with a title and a bundled HTML asset path and hands it to Activity4Webview. The view fields
 * hold views only after onCreate has bound them.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;

/**
 * 常见问题
 * 
 */
public class Activity4CommonProblems extends BaseActivity {

	/**
	 * Filled by the generated binder from the id in the annotation; fields stay non-private so the
	 * binder can assign them directly.
	 */
	@Bind(R.id.mRl_group_getJifen)
	RelativeLayout mRlGroupGetJifen;
    @Bind(R.id.mRl_item_yidongJiFen)
    RelativeLayout mRlItemYidongJiFen;
	@Bind(R.id.mRl_item_dianxinJifen)
	RelativeLayout mRlItemDianxinJifen;
    @Bind(R.id.mRl_item_xiaofeiJiFen)
    RelativeLayout mRlItemXiaofeiJiFen;
	@Bind(R.id.mRl_group_payWay)
	RelativeLayout mRlGroupPayWay;
	@Bind(R.id.mRl_group_shouhou)
	RelativeLayout mRlGroupShouhou;
	@Bind(R.id.mRl_item_shouhouPolice)
	RelativeLayout mRlItemShouhouPolice;
    @Bind(R.id.mRl_item_shouhou_liucheng)
    RelativeLayout mRlItemShouhouLiucheng;
	@Bind(R.id.mRl_group_line_off_consume)
	RelativeLayout mRlGroupLineOffConsume;
	/**
	 * Header arrows whose drawable shows whether the group below is open or closed.
	 */
	@Bind(R.id.mIv_jifen_arrow)
	ImageView mIvJifenArrow;
	@Bind(R.id.mIv_shouhuo_arrow)
	ImageView mIvShouhuoArrow;
    @Bind(R.id.mRl_szt_recharge)
    RelativeLayout mRlSztRecharge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_problems);
		// Must follow setContentView, since binding searches the inflated layout and fails on any
		// missing id.
		ButterKnife.bind(this);

		// actionBarTitle and actionbarMoreOperations come from BaseActivity.
		actionBarTitle.setText(R.string.activity_common_problems);
		actionbarMoreOperations.setVisibility(View.VISIBLE);
	}

	/**
	 * This id list must match the ids the binder attaches listeners to, or clicks on a missing row
	 * never arrive here.
	 */
	@OnClick({ R.id.mRl_group_getJifen, R.id.mRl_item_yidongJiFen,
			R.id.mRl_item_dianxinJifen, R.id.mRl_item_xiaofeiJiFen,
			R.id.mRl_group_payWay, R.id.mRl_group_shouhou,
			R.id.mRl_item_shouhouPolice, R.id.mRl_item_shouhou_liucheng,
			R.id.mRl_group_line_off_consume,R.id.mRl_szt_recharge })
	public void onClick(View v) {

		// A fresh bean per click; only the page-opening cases fill it, and the toggle cases leave
		// it unused.
		Bean4Webview w = new Bean4Webview();

		switch (v.getId()) {
			case R.id.mRl_group_getJifen:

				toggleJifen();
				break;
			case R.id.mRl_item_yidongJiFen:

				w.title = "中国移动积分/和包";
				w.url = "file:///android_asset/html/jifen.html";

				Activity4Webview.getInstance4File(mContext, w);

				break;
			case R.id.mRl_item_dianxinJifen:
				w.title = "中国电信积分兑换";
				w.url = "file:///android_asset/html/dianxinduihuan.html";

				Activity4Webview.getInstance4File(mContext, w);
				break;
			case R.id.mRl_item_xiaofeiJiFen:

				w.title = "消费累积";
				w.url = "file:///android_asset/html/xiaofei.html";

				Activity4Webview.getInstance4File(mContext, w);
				break;
			case R.id.mRl_group_payWay:

				w.title = "支付方式";
				w.url = "file:///android_asset/html/pay.html";
				Activity4Webview.getInstance4File(mContext, w);
				break;
			case R.id.mRl_group_shouhou:
				toggleShouHou();
				break;
			case R.id.mRl_item_shouhouPolice:

				w.title = "售后政策";
				w.url = "file:///android_asset/html/shouhou.html";
				Activity4Webview.getInstance4File(mContext, w);
				break;
            case R.id.mRl_item_shouhou_liucheng:

                w.title = "退换流程";
                w.url = "file:///android_asset/html/tuihuan.html";
                Activity4Webview.getInstance4File(mContext, w);
                break;
			case R.id.mRl_group_line_off_consume:

				w.title = "线下消费";
				w.url = "file:///android_asset/html/xianxia.html";
				Activity4Webview.getInstance4File(mContext, w);
				break;
            case R.id.mRl_szt_recharge:
                //使用说明
                w.title = "使用说明";
                w.url = "file:///android_asset/html/szthelp.html";
                Activity4Webview.getInstance4File(mContext, w);
                break;
			// Ids not listed above are ignored.
			default:
				break;
		}

	}

	public void toggleJifen() {

		// The mRlItemXiaofeiJiFen row stands for the whole group's state because show and hide
		// change all three rows together. For example, if it is VISIBLE, a tap calls
		// hideJifenFunction, which sets all three rows to GONE and the arrow to arrow_down, and
		// the next tap reverses that.
		if (mRlItemXiaofeiJiFen.getVisibility() == View.VISIBLE) {

			hideJifenFunction();
		} else {
			showJifenFunction();
		}

	}

	public void toggleShouHou() {

		// Same scheme for the second group, keyed on mRlItemShouhouPolice, which show and hide
		// change together with mRlItemShouhouLiucheng.
		if (mRlItemShouhouPolice.getVisibility() == View.VISIBLE) {

			hideShouHouFunction();
		} else {
			showShouHouFunction();
		}

	}

	/***
	 * 获取积分子项
	 */

	public void showJifenFunction() {

		mIvJifenArrow.setImageResource(R.drawable.arrow_up);

		mRlItemYidongJiFen.setVisibility(View.VISIBLE);
		mRlItemDianxinJifen.setVisibility(View.VISIBLE);
		mRlItemXiaofeiJiFen.setVisibility(View.VISIBLE);
	}

	public void hideJifenFunction() {

		mIvJifenArrow.setImageResource(R.drawable.arrow_down);

		// GONE rather than INVISIBLE so the hidden rows take no space and the rows below move up.
		mRlItemYidongJiFen.setVisibility(View.GONE);
		mRlItemDianxinJifen.setVisibility(View.GONE);
		mRlItemXiaofeiJiFen.setVisibility(View.GONE);
	}

	/**
	 * 售后
	 */

	public void showShouHouFunction() {

		mIvShouhuoArrow.setImageResource(R.drawable.arrow_up);

		mRlItemShouhouPolice.setVisibility(View.VISIBLE);
		mRlItemShouhouLiucheng.setVisibility(View.VISIBLE);
	}

	public void hideShouHouFunction() {
		mIvShouhuoArrow.setImageResource(R.drawable.arrow_down);

		mRlItemShouhouPolice.setVisibility(View.GONE);
		mRlItemShouhouLiucheng.setVisibility(View.GONE);
	}
}

/*
 * Test launcher screen that inflates activity_main and exposes public methods taking a single
 * View, the signature Android's onClick layout attribute needs. Most handlers open another screen
 * through an explicit Intent. The others show a toast or open a share panel. No handler depends on
 * another's state, so they can be tapped in any order.
 */
package com.valvovel.bonus.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.jpushdemo.MainActivity;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.ui.Activity4Js;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MainTestActivity extends BaseActivity {

	private TextView tvTest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tvTest = (TextView) getView(R.id.tv_test);

	}


	public void testHttp(View v) {
		testGetDatas();
	}

	public void testGetDatas() {

	}
	public void testMain(View view) {
		Intent jump = new Intent(this, Activity4MainEntrance.class);
		startActivity(jump);
	}
	public void testDb(View view){
		Intent jump = new Intent(this, TestDBHelperActivity.class);
		startActivity(jump);
	}
	public void testListView(View  view){
		Intent jump = new Intent(this, TestViewHolderActivity.class);
		startActivity(jump);
	}
	public void testJsbridge(View view){
		Intent jump = new Intent(this,Activity4Js.class);
		startActivity(jump);
	}
	public void testFragment(View view){
		Intent jump = new Intent(this, TextViewPagerActivity.class);
		startActivity(jump);

	}
	public void testManager(View view){
		showToast("tests");

	}
	/**
	 * Opens the same screen as testRecycleView; both set the target with setClass on an empty
	 * Intent rather than the two-argument constructor.
	 */
	public void testRecycleAdapter(View view){
		Intent intent = new Intent();
		intent.setClass(this,TestRecycleViewActivity.class);
		startActivity(intent);

	}
	/**
	 * MainActivity here is the class imported from the com.example.jpushdemo package, not one from
	 * this app's own packages.
	 */
	public void testJpush(View view){
		Intent intent = new Intent();
		intent.setClass(this,MainActivity.class);
		startActivity(intent);
	}
	/**
	 * The array fixes which six platforms the share panel lists and in what order; the chained
	 * calls set text, title and target link, and open() then shows the panel.
	 */
	public void testShare(View view){
		SHARE_MEDIA[] share_mediases = new SHARE_MEDIA[]{
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.DOUBAN
		};
		new ShareAction(this).setDisplayList(share_mediases).withText("呵呵").withTitle("title").withTargetUrl("http://www.baidu.com").
				open();


	}

	public void testRecycleView(View view) {
		Intent intent = new Intent();
		intent.setClass(this,TestRecycleViewActivity.class);

		startActivity(intent);
	}

}

/*
 * Confirmation screen opened through getInstance, which passes an order id and an int type as
 * extras. init reads them back, maps type 2 to "real" and any other value to "vitual", and hooks
 * up the single button, which closes this screen and opens Activity4MainEntrance.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

/**
 * 确认收货
 * 
 */
public class Activity4ConfimGoods extends BaseActivity implements View.OnClickListener{

	private Button btn_home;
	private String type;
	private String orderId;
	private int temptype;

	public static void getInstance(Context context, String orderId, int tempType) {

		Intent i = new Intent(context, Activity4ConfimGoods.class);
		// These extra keys must match the ones read in init.
		i.putExtra("tempOrderId", orderId);
		i.putExtra("tempType", tempType);
		context.startActivity(i);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity4_confim_goods);

		actionBarTitle.setText("确认收货");
		actionbarMoreOperations.setVisibility(View.VISIBLE);
		init();
	}

	private void init() {
		
		Intent i = getIntent();
		// Falls back to 2 when the extra is missing, so such launches are treated as "real".
		temptype = i.getIntExtra("tempType", 2);
		orderId = i.getStringExtra("tempOrderId");
		if (temptype == 2) {
			type = "real";
		} else {
			type = "vitual";
		}

		btn_home = (Button) findViewById(R.id.confim_btn_back_home);
		btn_home.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confim_btn_back_home:
			// Finishing removes this screen, so going back from the entrance screen does not
			// return here.
			finish();

			Activity4MainEntrance.getInstance(this, false);
			
			break;
		}
	}

}

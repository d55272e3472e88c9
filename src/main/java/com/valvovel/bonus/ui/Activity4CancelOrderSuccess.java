/*
 * Confirmation screen shown after an order is cancelled, with one button that leads to the main
 * entrance. getInstance passes the order id and an int type as extras, and init reads them back,
 * defaulting the type to 2. A type of 2 maps to "real" and any other value maps to "vitual" in the
 * type field. Tapping the back-home button finishes this screen and then opens
 * Activity4MainEntrance with false.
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
 * 取消订单成功页
 */
public class Activity4CancelOrderSuccess extends BaseActivity implements View.OnClickListener {


    private Button btn_home;
    private String orderId;
    private String type;
    private int temptype;

    private static final String TAG  = Activity4CancelOrderSuccess.class.getSimpleName();

    public static void getInstance(Context caller, String orderId, int type) {
        Intent intent = new Intent(caller, Activity4CancelOrderSuccess.class);
        intent.putExtra("tempOrderId", orderId);
        intent.putExtra("tempType", type);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_success);
        actionBarTitle.setText("取消订单");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        init();

    }

    private void init(){
        Intent intent = getIntent();
        temptype = intent.getIntExtra("tempType",2);
        orderId = intent.getStringExtra("tempOrderId");

        if(temptype == 2){
            type = "real";
        }else{
            type = "vitual";
        }

        btn_home = (Button)findViewById(R.id.cancel_order_btn_backhome);
        btn_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.cancel_order_btn_backhome :
                // finish only marks this activity to close, so the startActivity call on the next
                // line still runs with this context.
                this.finish();
                Activity4MainEntrance.getInstance(Activity4CancelOrderSuccess.this,false);
                break;

            default :
                break;
        }
    }


}

/*
 * Shows a failed points-recharge screen: getInstance passes a description under the "desc" extra,
 * init shows it if present, and the single button closes the screen.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

/**
 * 功能描述： 积分直充充值失败页面
 */

public class Activity4PointsRechargeFail extends BaseActivity implements View.OnClickListener {

    private TextView tv_desc;
    private Button btn_recharge;

    /**
     * Always puts a Bundle on the intent, which init relies on when it calls getExtras.
     */
    public static void getInstance(Context context, String desc) {
        Intent intent = new Intent(context, Activity4PointsRechargeFail.class);
        Bundle bundle = new Bundle();
        bundle.putString("desc", desc);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_points_recharge_result_fail);
        actionBarTitle.setText("积分充值");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        init();
    }

    private void init() {
        tv_desc = (TextView) findViewById(R.id.points_recharge_fail_tv_desc);
        btn_recharge = (Button) findViewById(R.id.points_recharge_fail_btn_recharge);
        btn_recharge.setOnClickListener(this);
        String desc = getIntent().getExtras().getString("desc");
        // With no description the layout's own text stays in place.
        if (desc!=null) {
            tv_desc.setText(desc);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.points_recharge_fail_btn_recharge:
                // Closing returns to the previous screen, so the user can try the recharge again
                // there.
                finish();
                break;
            default:
                break;
        }
    }
}

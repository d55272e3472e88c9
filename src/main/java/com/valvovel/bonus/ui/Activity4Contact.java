/*
 * Shows a contact screen with an online-service row and a phone row, and one click handler serves
 * both rows by switching on the view id.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.utils.Utils;

/**
 * 联系客服：在线客服和客服电话
 */
public class Activity4Contact extends BaseActivity implements View.OnClickListener {

    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4Contact.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_contact);
        actionBarTitle.setText("联系客服");
        TextView tvPhone = getView(R.id.contact_tv_phone);
        // The number comes from a single string resource that is used for both this label and the
        // dial call, so changing the resource updates both.
        tvPhone.setText("客服电话：" + getString(R.string.activity_cotact_phone));
        tvPhone.setOnClickListener(this);
        getView(R.id.contact_tv_online).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_tv_online:
                Utils.startSobot(mContext);
                break;
            case R.id.contact_tv_phone:
                // 打开拨号盘，由用户确认拨出
                Utils.callPhone(mContext, getString(R.string.activity_cotact_phone));
                break;
        }
    }
}

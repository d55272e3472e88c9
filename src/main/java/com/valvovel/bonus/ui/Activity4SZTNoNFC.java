/*
 * Tells the user that the device cannot run the card operation they tried. getInstance starts the
 * screen with a flag saying whether the user came from a balance check. onCreate reads that flag
 * and uses it to pick the title and the message: the balance-query pair when it is true, the
 * recharge pair otherwise.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

public class Activity4SZTNoNFC extends BaseActivity {
    private static final String ISFromBalance = "ISFromBalance";
    @Bind(R.id.szt_nonfc_tv_content) TextView tv_content;
    private boolean isFromBalance;
    public static void getInstance(Context context, boolean isFromBalance) {
        Intent intent = new Intent(context, Activity4SZTNoNFC.class);
        intent.putExtra(ISFromBalance, isFromBalance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szt_nonfc);
        ButterKnife.bind(this);
        // A missing extra defaults to false, so any launch without the flag shows the recharge
        // title and message.
        isFromBalance = getIntent().getBooleanExtra(ISFromBalance, false);
        if (isFromBalance) {
            actionBarTitle.setText("卡片余额查询");
            tv_content.setText("抱歉，本设备暂不支持查询\n请使用具有NFC功能的安卓手机查询余额\n或使用iPhone手机连接指定蓝牙设备查询余额");
        } else {
            actionBarTitle.setText("贴卡充值");
            tv_content.setText("抱歉，本设备暂不支持充值\n请使用具有NFC功能的安卓手机完成充值\n或使用iPhone手机连接指定蓝牙设备完成充值");
        }
    }

}

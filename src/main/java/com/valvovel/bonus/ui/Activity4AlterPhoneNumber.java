/*
 * Shows the layout for changing the registered phone number under its title; the screen sets up no
 * listeners or data of its own.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

public class Activity4AlterPhoneNumber extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_phone_number);
        actionBarTitle.setText("修改注册手机号码");
    }
}

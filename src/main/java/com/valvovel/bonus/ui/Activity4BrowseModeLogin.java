/*
 * Displays the browse-mode login layout with the action bar title set to the about text, and has
 * no other logic.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

public class Activity4BrowseModeLogin extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_browse_mode_login);
        actionBarTitle.setText("关于");
    }
}

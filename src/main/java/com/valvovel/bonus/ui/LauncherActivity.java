/*
 * Minimal launcher activity that only shows the activity_launcher layout.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvovel.bonus.R;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

    }


}

/*
 * Minimal screen that only inflates activity_person once the base class's onCreate has run.
 */
package com.valvovel.bonus.test;

import android.os.Bundle;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

public class TestPersonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
    }
}

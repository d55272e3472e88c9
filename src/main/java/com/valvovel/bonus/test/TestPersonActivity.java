package com.valvovel.bonus.test;

import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

/**
 * Screen that only shows activity_person; no views are looked up here.
 */
public class TestPersonActivity extends BaseActivity {

    public TestPersonActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
    }
}

/*
 * Hosts Fragment4Shopcar in a full-screen container with the base action bar hidden, and closes
 * itself when either of two EventBus events arrives. The subscription begins in onCreate and ends
 * in onDestroy, so events reach the activity only while it exists.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.state.ShopCarCloseEvent;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.fragment.Fragment4Shopcar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity4ShopCarNew extends BaseActivity {


    public static void getInstance(Context context){
        Intent intent=new Intent(context,Activity4ShopCarNew.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(QueryParams queryParams) {
        // Delivered on the main thread; the screen closes only when the posted query parameters
        // carry a count of 1, and any other count is ignored.
        if(queryParams.getCount() == 1){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsg(ShopCarCloseEvent shopCarCloseEvent) {
        // A close event finishes the screen unconditionally.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4_shop_car_new);
        EventBus.getDefault().register(this);
        actionbarView.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.framelayout1, Fragment4Shopcar.newInstance("tag"));
        // commitAllowingStateLoss lets the fragment be added even after state has been saved, at
        // the cost that the addition may not survive a state restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

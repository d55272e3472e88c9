/*
 * Shows the after-sales page of the order center inside a single fragment container. On create, it
 * updates the stored order red-flag state for the logged-in user, sets the title, reveals the
 * more-operations button, and adds Fragment4OrderCenter2AfterSaleNew only when the container is
 * still empty.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4StoreMsgOrderPoints;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2AfterSaleNew;
import com.valvovel.bonus.utils.Utils;

/**
 * 订单中心 - 售后服务
 */

public class ActivityAfterSales extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_aftersales);
        // When no user info is stored, the red-flag update is skipped entirely.
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo != null) {
            Bean4StoreMsgOrderPoints msgOrderUserId = new Bean4StoreMsgOrderPoints();
            msgOrderUserId.userId = userInfo.userId;
            msgOrderUserId.flag4Order = false;
            Utils.set4OrderOrPointsRedFlag(mContext, msgOrderUserId, true);
        }

        actionBarTitle.setText("售后服务");
        actionbarMoreOperations.setVisibility(View.VISIBLE);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_aftersales);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the earlier fragment, so this check
        // prevents stacking a second copy in the same container.
        if (fragmentManager.findFragmentById(R.id.fl_aftersales) == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fl_aftersales,new Fragment4OrderCenter2AfterSaleNew());
            ft.commit();
        }
    }

    // 启动 ActivityAfterSales
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, ActivityAfterSales.class);
        // NEW_TASK lets a non-activity context start this screen. CLEAR_TOP reuses an existing
        // instance in the task and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

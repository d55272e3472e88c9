/*
 * A menu of three points entries, each handled by view id in onClick. Two of them need a logged-in
 * user. One opens login for a result and goes on to the points manager when login returns
 * RESULT_OK. The other just opens login, so the user has to tap again afterwards. The card
 * recharge entry opens without any login check.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.utils.Utils;

/**
 * 更多积分（积分互通）：合作伙伴积分兑入、悦点积分兑出、积分卡充值
 */
public class Activity4MorePoints extends BaseActivity implements View.OnClickListener {

    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4MorePoints.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_more_points);
        actionBarTitle.setText("更多积分");
        getView(R.id.morepoints_tv_duiru).setOnClickListener(this);
        getView(R.id.morepoints_tv_duichu).setOnClickListener(this);
        getView(R.id.morepoints_tv_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.morepoints_tv_duiru:
                // 兑入先绑定合作伙伴积分账户，未登录先登录
                if (Utils.getUserInfo(mContext) == null) {
                    // The same request code is checked in onActivityResult, so a cancelled login
                    // opens nothing.
                    Activity4Login.getInstance4Result(this, 1995);
                } else {
                    Activity4PointsManager.getInstance(mContext);
                }
                break;
            case R.id.morepoints_tv_duichu:
                if (Utils.getUserInfo(mContext) == null) {
                    Activity4Login.getInstance(mContext);
                } else {
                    // The exchange screen is always opened with 0 as its second argument.
                    Activity4PointsExchange.getInstance(mContext, 0);
                }
                break;
            case R.id.morepoints_tv_card:
                Activity4PointsRecharge.getInstance(mContext);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match before the points manager opens.
        if (requestCode == 1995 && resultCode == RESULT_OK) {
            Activity4PointsManager.getInstance(mContext);
        }
    }
}

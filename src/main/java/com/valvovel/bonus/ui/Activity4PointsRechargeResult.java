/*
 * Shows the result of a successful card recharge: the amount passed in by getInstance and the
 * account's total points, fetched when the screen opens. init reads the "value" extra into a
 * styled line, then shows a loading dialog and asks PointsManager for the balance. A 200 reply
 * fills in the total, other codes except 501 show the server message, and a failed request shows a
 * timeout notice. The button finishes this screen and opens the main entrance.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

/**
 * 积分充值成功界面
 */
public class Activity4PointsRechargeResult extends BaseActivity implements View.OnClickListener {
    private TextView tv_recharge, tv_remain;
    private Button btn_cost;
    private PointsManager mManager;

    public static void getInstance(Context context, String desc) {
        Intent intent = new Intent(context, Activity4PointsRechargeResult.class);
        Bundle bundle = new Bundle();
        // Stored under "value" in a Bundle; init reads the same key through getExtras, so the two
        // must stay in step.
        bundle.putString("value", desc);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_points_recharge_result_success);
        actionBarTitle.setText("积分充值");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        init();
    }

    private void init() {
        mManager = ManagerFactory.getInstance().getManager(PointsManager.class);
        tv_recharge = (TextView) findViewById(R.id.points_recharge_success_tv_recharge_points);
        tv_remain = (TextView) findViewById(R.id.points_recharge_success_tv_remain_points);
        btn_cost = (Button) findViewById(R.id.points_recharge_success_btn_cost);

        btn_cost.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        String desc = bundle.getString("value");
        if (desc != null) {
            // The text is split into label, amount and unit, e.g. 成功充值:, 100, 积分, and only the
            // amount gets R.color.fonts_red_new.
            Utils.spanText(tv_recharge, new String[]{"成功充值:", "" + desc, "积分"}, new int[]{-1, R.color.fonts_red_new, -1}, new int[]{-1, -1, -1});
        }
        showLoadingDialog();
        mManager.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
            @Override
            public void onSucces(Res4Points datas) {
                dismissLoadingDialog();
                if (datas.code == 200) {
                    // e.g. an amount of 1200 shows 账户总积分:1200积分.
                    tv_remain.setText("账户总积分:" + datas.amount + "积分");
                } else if(datas.code==501){

                }else {
                    showToast(datas.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("查询积分余额超时");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.points_recharge_success_btn_cost:
                // finish removes this screen from the back stack, so going back from the main
                // entrance does not return here.
                finish();
                Activity4MainEntrance.getInstance(mContext, false);
                break;
        }
    }
}

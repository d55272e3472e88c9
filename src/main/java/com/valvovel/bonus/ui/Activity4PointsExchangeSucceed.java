/*
 * Confirms a successful points exchange, shows the amount passed in by getInstence, and offers two
 * ways out. One button returns to the main entrance and the other opens an external web page
 * through an ACTION_VIEW intent. Both finish this screen, so pressing back afterwards does not
 * return to it.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

/**
 * 积分兑出成功页
 */
public class Activity4PointsExchangeSucceed extends BaseActivity implements View.OnClickListener {

    private  static final String POINTSNUMBER = "pointsNumber";

    public static void getInstence(Context context,String number){
        Intent intent = new Intent(context,Activity4PointsExchangeSucceed.class);
        intent.putExtra(POINTSNUMBER,number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_points_exchange_success);
        actionBarTitle.setText("积分兑出");
        intiView();

    }

    private void intiView() {
        String number = getIntent().getStringExtra(POINTSNUMBER);

        TextView text = (TextView)findViewById(R.id.tv_points_exchange_fourth_number);
        Button btn1 = (Button)findViewById(R.id.bnt_go_home);
        Button btn2 = (Button)findViewById(R.id.bnt_go_tianyi);

        // The amount is a string extra and goes into the message as given, e.g. "500" gives
        // 恭喜您，成功兑出500积分.
        text.setText("恭喜您，成功兑出"+number+"积分");

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bnt_go_home:
                Activity4MainEntrance.getInstance(this, false);
                finish();
                break;
            case R.id.bnt_go_tianyi:

                // The page opens in whichever app handles ACTION_VIEW for web addresses, outside
                // this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tyclub.telefen.com/newjf_hgo2/html/HGOIndex_em_qg.html?provinceId=35"));
                startActivity(intent);
                finish();
                break;
        }
    }
}

/*
 * Hosts the first step of the points exchange flow and a help button whose page depends on the
 * exchange type. getInstance passes the type as an intent extra. onCreate reads it back and places
 * a Fragment4PointsExchangeFirst in the points_exchange_fl container under the tag "first". The
 * public type field can be read by code that holds this activity, and onClick uses it to choose
 * the help page.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.fragment.Fragment4PointsExchangeFirst;

/**
 * 积分兑出第一页
 */
public class Activity4PointsExchange extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Activity4PointsExchange";
    /**
     * 兑出类型 电信手机：type = 2 默认 type = 0
     */
    public int type = 0;

    private FragmentManager fm;
    private String mTag;
    private static final String TYPE = "type";

    public static void getInstance(Context context,int type){
        Intent intent = new Intent(context, Activity4PointsExchange.class);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4points_exchange);
        actionBarTitle.setText("悦点积分兑出");
        actionbarImageHelp.setVisibility(View.VISIBLE);
        actionbarImageHelp.setOnClickListener(this);
        // A missing extra gives 0, the default type.
        type = getIntent().getIntExtra(TYPE,0);

        fm = getSupportFragmentManager();

        Fragment4PointsExchangeFirst fragment = new Fragment4PointsExchangeFirst();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.points_exchange_fl, fragment, "first");
        // commitAllowingStateLoss lets the commit go through even after state has been saved; the
        // price is that the change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    public void setLeftArrowClick(String arrow) {
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onClick(View view) {
        Bean4Webview bean = new Bean4Webview();
        switch (view.getId()){
            case R.id.iv_actionbar_right_help:

                // Type 2 opens a page bundled in the app's assets through getInstance4File. Every
                // other value opens a remote page through getInstance, with an empty title.
                if (type == 2){
                    //电信手机积分兑出
                    bean.title = "中国电信积分兑换";
                    bean.url = "file:///android_asset/html/dianxinduihuan.html";
                    Activity4Webview.getInstance4File(mContext,bean);
                }else {
                    //通用手机积分兑出
                    bean.title = "";
                    bean.url = "http://assets.example/A/points-exchange-rules.html";
                    Activity4Webview.getInstance(mContext,bean);
                }
                break;
        }

    }
}

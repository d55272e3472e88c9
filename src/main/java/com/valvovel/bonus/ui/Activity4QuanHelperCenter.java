/*
 * Help center screen: four rows each open a web page through Activity4Webview2SZT. Each page gets
 * its own title and a URL made of UrlConfig.h5Url plus a fixed path. ButterKnife.bind in onCreate
 * connects the rows to onViewClicked, so it must run before any row can respond.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.manage.UrlConfig;

public class Activity4QuanHelperCenter extends BaseActivity {
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4QuanHelperCenter.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_helpercenter);
        ButterKnife.bind(this);
        actionBarTitle.setText("帮助中心");
    }

    @OnClick({R.id.layout_zaixian, R.id.layout_ditie, R.id.layout_beijing, R.id.layout_chuixng})
    public void onViewClicked(View view) {
        // A new bean for each tap, with only the title and url set before it is handed to the web
        // view screen.
        Bean4Webview bean4Webview = new Bean4Webview();
        switch (view.getId()) {
            case R.id.layout_zaixian:
                bean4Webview.title = "在线充值";
                bean4Webview.url = UrlConfig.h5Url + "/h5-hybrid/html/help-onlineCharge.html";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                break;
            case R.id.layout_ditie:
                bean4Webview.title = "地铁购票";
                bean4Webview.url = UrlConfig.h5Url + "/h5-hybrid/html/help-subwayTicket.html";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                break;
            case R.id.layout_beijing:
                bean4Webview.title = "北京一卡通充值";
                bean4Webview.url = UrlConfig.h5Url + "/h5-hybrid/html/help-scrapeCard.html";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                break;
            case R.id.layout_chuixng:
                bean4Webview.title = "出行券使用规则";
                bean4Webview.url = UrlConfig.h5Url + "/h5-hybrid/html/help-useRule.html";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                break;
        }
    }
}

/*
 * Shows one of two menu lists in the same layout, chosen by a boolean extra, and opens a bundled
 * HTML page in Activity4Webview for the row the user taps. getInstance is the entry point that
 * sets the extra. init inflates only the matching ViewStub, finds that list's rows and registers
 * this activity as their click listener. onClick maps each row id to a title and an asset URL.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;

public class Activity4GainPoints extends BaseActivity implements View.OnClickListener{

    /**
     * Each row field is assigned only when init inflates its list; the rows of the other list stay
     * null.
     */
    private RelativeLayout mRlItemDianxinJifen;
    private RelativeLayout mRlItemXiaofeiJiFen;
    private RelativeLayout mRlItemShouhouPolice;
    private RelativeLayout mRlItemShouhouLiucheng;

    public static final String ISPOINTS="ispoints";

    /**
     * Starts the activity rather than returning an instance: it builds the Intent, stores ispoints
     * under ISPOINTS and starts it from the given context.
     */
    public static void getInstance(Context context,boolean ispoints){
        Intent intent = new Intent(context,Activity4GainPoints.class);
        intent.putExtra(ISPOINTS,ispoints);
        context.startActivity(intent);
    }

    private RelativeLayout mRlItemYidongJiFen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_gain_points);
        init();

    }

   private void init() {
       // A missing extra defaults to true, so starting the activity without getInstance shows the
       // points list and its title.
       boolean ispoints = getIntent().getBooleanExtra(ISPOINTS,true);
       actionBarTitle.setText(ispoints?"积分获取":"售后服务");
       actionbarMoreOperations.setVisibility(View.VISIBLE);
        if(ispoints){
            ViewStub vs01 = (ViewStub)findViewById(R.id.vs_gain_points);
            // The rows exist only after inflate, so the findViewById calls must come after it; a
            // ViewStub inflates only once, so init must not run twice.
            vs01.inflate();
            mRlItemDianxinJifen = (RelativeLayout)findViewById(R.id.mRl_item_dianxinJifen);
            mRlItemXiaofeiJiFen = (RelativeLayout)findViewById(R.id.mRl_item_xiaofeiJiFen);
            mRlItemYidongJiFen = (RelativeLayout)findViewById(R.id.mRl_item_yidongJiFen);
            mRlItemDianxinJifen.setOnClickListener(this);
            mRlItemXiaofeiJiFen.setOnClickListener(this);
            mRlItemYidongJiFen.setOnClickListener(this);

        }else{

            ViewStub vs02 = (ViewStub)findViewById(R.id.vs_aftersale);
            vs02.inflate();

            mRlItemShouhouPolice = (RelativeLayout)findViewById(R.id.mRl_item_shouhouPolice);
            mRlItemShouhouLiucheng = (RelativeLayout)findViewById(R.id.mRl_item_shouhou_liucheng);
            mRlItemShouhouPolice.setOnClickListener(this);
            mRlItemShouhouLiucheng.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // A new Bean4Webview is filled on each click. Every case opens its own file under the
        // app's assets through getInstance4File, and an id with no case opens nothing.
        Bean4Webview webViewInfo=new Bean4Webview();
        //html页面启动
        switch (v.getId()){
            case R.id.mRl_item_shouhouPolice:
                webViewInfo.title="售后政策";
                webViewInfo.url="file:///android_asset/html/shouhou.html";
                Activity4Webview.getInstance4File(mContext,webViewInfo);
                break;

            case R.id.mRl_item_shouhou_liucheng:
                webViewInfo.title="退换流程";
                webViewInfo.url="file:///android_asset/html/tuihuan.html";
                Activity4Webview.getInstance4File(mContext,webViewInfo);
                break;

            case R.id.mRl_item_dianxinJifen:
                webViewInfo.title="中国电信积分兑换";
                webViewInfo.url="file:///android_asset/html/dianxinduihuan.html";
                Activity4Webview.getInstance4File(mContext,webViewInfo);
                break;

            case R.id.mRl_item_xiaofeiJiFen:
                webViewInfo.title="消费累积";
                webViewInfo.url="file:///android_asset/html/xiaofei.html";
                Activity4Webview.getInstance4File(mContext,webViewInfo);
                break;

            case R.id.mRl_item_yidongJiFen:
                webViewInfo.title="中国移动积分/和包";
                webViewInfo.url="file:///android_asset/html/jifen.html";
                Activity4Webview.getInstance4File(mContext,webViewInfo);
                break;

        }
    }
}

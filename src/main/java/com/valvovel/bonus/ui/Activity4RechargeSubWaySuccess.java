/*
 * Shows the screen that follows a successful recharge payment. initView reads the stored
 * success-order info once and sends an analytics event. It then reports each paid order id to
 * ManagerFactory as deleted, keeps the first id and calls Utils.clearSuccessOrderId. Clicks open
 * one of three places: the order detail for that id, a bundled help page in a web view, or the
 * recharge flow through toSZT. On API 23 and above, toSZT first needs READ_PHONE_STATE and, if
 * that is missing, resumes through onRequestPermissionsResult after the prompt.
 */
package com.valvovel.bonus.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.HashMap;
import java.util.Map;

public class Activity4RechargeSubWaySuccess extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "Activity4RechargeSubWaySuccess";
    private Bean4SuccOrderInfo bean;
    /**
     * Stays empty unless initView finds at least one paid order id, yet the detail click passes it
     * to Activity4Orderdetail2 either way.
     */
    private String orderId = "";
    @Bind(R.id.subway_success_btn_buy)
    Button btn_next;
    @Bind(R.id.subway_success_see_detail)
    TextView tv_detail;
    /**
     * Matched in onRequestPermissionsResult so that only this screen's phone-state request
     * restarts toSZT.
     */
    private final static int REQUEST_OPEN_READ_PHONE = 99;

    /**
     * The intent carries no extras, because the screen gets its data from Utils storage.
     */
    public static void getInstance(Context context) {
        Intent accountIntent = new Intent(context, Activity4RechargeSubWaySuccess.class);
        context.startActivity(accountIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_success);
        // Binding must come before initView, which sets listeners on btn_next and tv_detail and
        // would otherwise act on null fields.
        ButterKnife.bind(this);
        actionBarTitle.setText("支付成功");
        actionbarImageHelp.setVisibility(View.VISIBLE);
        initView();
    }

    private void initView() {
        bean = Utils.getSuccessOrderId();
        Bean4UserInfo userInfo = Utils.getUserInfo(this);
        Map<String, String> map = new HashMap<>();
        // The event is sent even when the user info or success info is null, and then the map is
        // empty.
        if (userInfo != null && bean != null) {
            map.put("userid+订单id", userInfo.userId + "-" + bean.closingPrice);
        }
        MyMobclickAgent.onEvent(mContext, "orderinfo", map);

        // Each paid order id is reported as deleted to ManagerFactory as a Bean4Order keyed by that
        // id.
        if (bean != null && bean.orderIds != null) {
            for (String id : bean.orderIds) {
                Bean4Order para = new Bean4Order();
                para.orderId = id;
                ManagerFactory.getInstance().notifyDelete(Bean4Order.class, para.orderId, para);
            }
        }

        // Only the first id is kept, so with two paid orders the detail link opens the first one.
        if (bean != null && bean.orderIds != null && bean.orderIds.size() > 0) {
            orderId = bean.orderIds.get(0);
        }
        // Called after every read of bean in this method; the local bean field still holds the
        // value afterwards.
        Utils.clearSuccessOrderId();
        actionbarImageHelp.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subway_success_see_detail: {
                Activity4Orderdetail2.getInstance(this, orderId, "vitual");
                break;
            }
            case R.id.subway_success_btn_buy:
                toSZT();
                break;
            case R.id.iv_actionbar_right_help: {
                Bean4Webview bean = new Bean4Webview();
                bean.title = "使用说明";
                bean.url = "file:///android_asset/html/szthelp.html";
                Activity4Webview2SZT.getInstance(mContext, bean);
                break;
            }

        }
    }

    private void toSZT() {
        boolean isreadphonestate = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? true : false;
        // Below API 23 there are no runtime permissions, so the check result is ignored. On API 23
        // and above without the grant, the method only asks and returns, and the result callback
        // calls toSZT again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !isreadphonestate) {
            //申请读取电话信息权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.READ_PHONE_STATE}, REQUEST_OPEN_READ_PHONE);
        } else {
            Bean4LoginNameAndPsd phoneAndToken = Utils.getLoginNameAndPsd(this);
            Bean4UserInfo bean4UserInfo = Utils.getUserInfo(this);
            // setPackage limits the custom action to components of this app. Each extra is added
            // only when its source object is non-null, so a missing login leaves out mobile, token
            // or openId.
            Intent start = new Intent();
            start.setAction("android.intent.action.rechargeszt");
            start.setPackage(getPackageName());
            if (phoneAndToken != null) {
                start.putExtra("mobile", phoneAndToken.phoneNum);
            }
            if (bean4UserInfo != null) {
                start.putExtra("token", bean4UserInfo.token);
                start.putExtra("openId", bean4UserInfo.userId + "");
            }

            startActivity(start);
            // Closes this screen so that Back from the recharge flow does not return to the
            // success page.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_OPEN_READ_PHONE) {
            // An empty result means the request was interrupted, and nothing happens then.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toSZT();
                    finish();
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // When the grant is denied and no rationale should be shown, Android will
                        // not prompt again. The dialog therefore asks the user to enable the
                        // permission by hand, and hides its cancel button.
                        boolean isPass = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                        if (!isPass) {
                            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(this);
                            builder.setTitle("请手动打开读取电话信息权限");
                            builder.setStr_cancel("取消");
                            builder.setSureButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            builder.setcancelBtnGone(true);
                            Dialog4ConfirmNew dialog4Confirm = builder.create();
                            dialog4Confirm.show();
                        }
                    }
                }
            }
        }
    }


}

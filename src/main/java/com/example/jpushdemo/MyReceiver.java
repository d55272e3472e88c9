/*
 * Receives JPush broadcasts and acts on them by action. A custom message is rebroadcast to the
 * main screen, but only while MainActivity is in the foreground. When a notification arrives, its
 * JSON extra is parsed into Bean4Jpush, and obj_type decides which sticky EventBus tab index and
 * badge flag are set. When a notification is opened, obj_type, order_type, msgType and the
 * logged-in user decide which screen starts, falling back to SplashActivity with the original
 * extras when no user info exists. Other actions are only logged.
 */
package com.example.jpushdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.valvovel.bonus.bean.Bean4Jpush;
import com.valvovel.bonus.bean.Bean4Message;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.state.MessageOpenedMarker;
import com.valvovel.bonus.state.SelectedIndexHolder;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4DetailPoints;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4MiaoShaCenterNew;
import com.valvovel.bonus.ui.Activity4MsgCenterNew;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4Webview;
import com.valvovel.bonus.ui.SplashActivity;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private static final String Points_Flag = "Points_Flag";
    private static final String Order_Flag = "Order_Flag";
    private String mUrl = "";
    private static final int WRITE_STORAGE = 3;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every branch below reads the extras, so an intent without them is ignored entirely.
        if (bundle == null){
            return;
        }
        // printBundle runs even when debug logging is off, because the string is built before
        // Log.d is called.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()+", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            // The registration id is only logged here, not stored.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        }else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息 extra: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String strDatas = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // An absent or empty extra, or the literal {}, has nothing to route, so handling stops
            // here.
            if (TextUtils.isEmpty(strDatas) || "{}".equals(strDatas)) {
                Log.d(TAG, "onReceive() called with:  strDatas is null");
                return;
            }
            // The extra must be JSON that matches Bean4Jpush; fromJson throws on malformed input
            // and nothing in this method catches it.
            Bean4Jpush bean4Jpush = new Gson().fromJson(strDatas, Bean4Jpush.class);
            Logger.t(TAG).d(bean4Jpush.toString());
            // Order and message pushes both signal a refresh of Bean4Message under key "1"; the
            // order case selects index 2 and sets the order dot, the message case index 1 and the
            // general dot, and any other obj_type changes nothing.
            if (bean4Jpush.obj_type!=null && bean4Jpush.obj_type.equals("order")){
                    ManagerFactory.getInstance().notifyUpdate(Bean4Message.class, "1", new Bean4Message());
                    // Posted sticky so that a subscriber registering after this push, such as a
                    // screen not yet created, still receives the latest SelectedIndexHolder.
                    EventBus.getDefault().postSticky(new SelectedIndexHolder(2));
                    Utils.isShowOrderDot = true;
            }else if (bean4Jpush.obj_type!=null && bean4Jpush.obj_type.equals("message")){
                LogF.d(TAG, "推送了系统消息");

                ManagerFactory.getInstance().notifyUpdate(Bean4Message.class, "1", new Bean4Message());
                EventBus.getDefault().postSticky(new SelectedIndexHolder(1));
                Utils.isShowDot = true;

            }

        }    else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            String strDatas = bundle.getString(JPushInterface.EXTRA_EXTRA);

            if (TextUtils.isEmpty(strDatas) || "{}".equals(strDatas)) {
                Log.d(TAG, "onReceive() called with:  strDatas is null");
                return;
            }

            Bean4Jpush bean4Jpush = new Gson().fromJson(strDatas, Bean4Jpush.class);
            Logger.t(TAG).d(bean4Jpush.toString());
            // For url pushes, content is used as the page address and title as the page title.
            if (bean4Jpush.obj_type != null && bean4Jpush.obj_type.equals("url")){
                Bean4Webview bean4Webview = new Bean4Webview();
                bean4Webview.title = bean4Jpush.title;
                bean4Webview.url = bean4Jpush.content;
                Activity4Webview.getInstance4Jpush(context,bean4Webview);

            }else if (bean4Jpush.obj_type!=null&&bean4Jpush.obj_type.equals("order")){

                // Without stored user info the push cannot be matched to a login, so the splash
                // screen opens instead with the push extras attached.
                Bean4UserInfo userInfo = Utils.getUserInfo(context);
                boolean isOpenMain = Utils.isOpenMainActivity();
                if (userInfo != null) {
                    String orderId = bean4Jpush.orderId;
                    int userId = bean4Jpush.userId;
                    // order_type 80 opens the points detail screen whether or not the main screen
                    // is open, and the push userId is not compared.
                    if (80 == bean4Jpush.order_type){
                        if (!isOpenMain){
                            LogF.d(TAG,"当前MainActivity打开了");
                            Activity4DetailPoints.getInstance(context,null);

                        }else{

                            LogF.d(TAG,"当前MainActivity没有打开");
                            Activity4DetailPoints.getInstance(context,null);
                        }
                    }else{

                        // A push whose userId differs from the logged-in user's opens the main
                        // entrance rather than that order's detail.
                        if (userId != userInfo.userId) {
                            Activity4MainEntrance.getInstance(context, true);
                        } else {

                            if (!isOpenMain){
                                LogF.d(TAG,"当前MainActivity打开了");
                                //打开订单详情
                                Activity4Orderdetail2.getInstance(context,orderId,"");
                            }else{

                                LogF.d(TAG,"当前MainActivity没有打开");
                                Activity4Orderdetail2.getInstance(context,orderId,"");
                            }

                        }

                    }

                }else{
                    Intent intent1 = new Intent(context, SplashActivity.class);
                    intent1.putExtras(bundle);
                    // NEW_TASK is required because a receiver's context is not an Activity;
                    // CLEAR_TOP drops any activities above an existing SplashActivity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }

            }else if (bean4Jpush.obj_type!=null&&bean4Jpush.obj_type.equals("message")){

                Bean4UserInfo userInfo = Utils.getUserInfo(context);
                boolean isOpenMain = Utils.isOpenMainActivity();
                //order_type==100 为广告消息，按msgType跳转
                  if (bean4Jpush.order_type  == 100){
                        // msgType 1 passes msgJumpUrl to Utils.openAdvertWeb, 3 passes it to
                        // Activity4ProductDetail, 2 and 4 open their own screens, and any other
                        // value does nothing; this branch does not check the login.
                        if (bean4Jpush.msgType == 1){
                            Utils.openAdvertWeb(bean4Jpush.msgJumpUrl,"");
                        }else if (bean4Jpush.msgType == 2){
                            Activity4MiaoShaCenterNew.getInstance(context);
                        }else if (bean4Jpush.msgType == 3){
                            Activity4ProductDetail.getInstance(context,bean4Jpush.msgJumpUrl);
                        }else if (bean4Jpush.msgType == 4){
                            Activity4CouponsCenter.getInstance(context);
                        }
                  }else {

                      if (userInfo != null) {

                        if (!isOpenMain){
                            LogF.d(TAG,"当前MainActivity打开了");

                            //打开消息中心
                            Activity4MsgCenterNew.getInstance4Receive(context,true);
                            // The sticky MessageOpenedMarker stays available to subscribers that
                            // register after the message screen opens.
                            EventBus.getDefault().postSticky(new MessageOpenedMarker());

                        }else{

                            LogF.d(TAG,"当前MainActivity没有打开");

                            //打开消息中心
                            Activity4MsgCenterNew.getInstance4Receive(context,true);
                            EventBus.getDefault().postSticky(new MessageOpenedMarker());
                        }

                    }else{
                        Intent intent1 = new Intent(context, SplashActivity.class);
                        intent1.putExtras(bundle);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }


                  }


            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // A null bundle gives an empty string.
        if (bundle == null){
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            // The notification id and the connection state are stored as int and boolean, so they
            // are read with the matching getters; getString would return null for them.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // The JSON extra is never added to the output: an empty one is skipped with an
                // info log, otherwise it is parsed and a parse failure only logs an error.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    String strSelfDatas = bundle.getString(JPushInterface.EXTRA_EXTRA);
                     Bean4Jpush bean4Jpush = new Gson().fromJson(strSelfDatas,Bean4Jpush.class);


                } catch (Exception e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string, so a value of any other type prints as
                // null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // When MainActivity is not in the foreground, the custom message is dropped.
        if (MainActivity.isForeground) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // extras is attached only when it parses as a non-empty JSON object; a parse failure
            // is swallowed and the message is still sent without it.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            context.sendBroadcast(msgIntent);
        }
    }

    private void openNotification(Context context, Bundle bundle){
        String jsonExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            // Logs a warning and returns when the extras are not a valid JSON object; otherwise
            // myKey is read with optString, which does not throw when the key is missing.
            JSONObject json = new JSONObject(jsonExtras);
            String myValue = json.optString("myKey");
        } catch (Exception e) {
            Logger.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
    }



}

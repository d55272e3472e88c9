/*
 * Wraps the Umeng analytics agent. Event calls are forwarded to MobclickAgent. The init, page,
 * resume, pause and kill calls only write a debug line through LogF and send nothing.
 */
package com.valvovel.bonus.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计的封装：事件交给 MobclickAgent，页面统计只记日志
 */
public class MyMobclickAgent {

    private static final String TAG = "MyMobclickAgent";

    public static void init(Context context) {
        LogF.d(TAG, "init");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // Logs the id and the attributes' toString before forwarding.
        LogF.d(TAG, eventId + " " + map);
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 按事件编号统计
     */
    public static void onEventU(Context context, String eventId) {
        // Forwarded without a log line, unlike the overload with attributes.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 按事件编号统计，带属性
     */
    public static void onEventU(Context context, String eventId, Map<String, String> map) {
        // Goes through onEvent, so this overload is also logged.
        onEvent(context, eventId, map);
    }

    /**
     * 按名称统计
     */
    public static void onEventT(Context context, String eventName) {
        // Same call as the single-argument onEventU; the name is sent as the event id.
        MobclickAgent.onEvent(context, eventName);
    }

    public static void onPageStartT(Context context, String pageName) {
        LogF.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEndT(Context context, String pageName) {
        LogF.d(TAG, "onPageEnd " + pageName);
    }

    public static void onResume(Context context) {
        LogF.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        LogF.d(TAG, "onPause " + context);
    }

    public static void onKillProcess(Context context) {
        LogF.d(TAG, "onKillProcess");
    }
}

/*
 * Holds the signed-in user's details, device details and a few flags as public static fields that
 * mirror one private SharedPreferences file named by configName. readAppConfig copies every stored
 * value into the fields, so it must run before any field is read, or the fields keep their initial
 * values (strings null, isFirstUse true). Callers set fields directly and then call saveAppConfig
 * to persist them, or call clearUserInfo to reset the user and device entries. Both of those
 * finish by re-reading the file so the fields and storage agree. The NFC image URL lives in the
 * same file but has no field and is read and written on demand.
 */
package com.alberio.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @About:app保存的数据 存储用于读取和存储App的
 */
public class AppSaveConfig {

    /**
     * App第一次打开
     */
    public static boolean isFirstUse = true;

    /**
     * 注册用户是否能够抽奖
     */
    public static boolean isLotteryUser = false;


    /**
     * 用户抽奖功能是否开启
     */
    public static boolean isLotteryActive = false;


    /**
     * 用户实体
     */
    public static String memberId;                    //用户唯一标识

    public static String phoneNum;                    //用户手机号

    public static String loginName;                    //登录名--城市运维用户

    public static String userToken;                   //用户当前token

    public static String userType;                     //用户注册类型

    public static String password;                  //用户的登录密码

    public static String authority;                   //用户权限

    public static String authCityList;                   //城市运维用户--所属城市

    public static String cityCode;                   //城市code

    public static String userId;                      //用户ID

    public static boolean isAudit;                    //是否需要登录审核

    /**
     * -1 is both the read default and the value clearUserInfo writes, so after a clear it reads
     * back as -1.
     */
    public static long deviceId;           //设备

    public static String deviceName;           //设备name

    public static String deviceCode;           //设备名称

    public static String deviceMac;           //设备mac

    public static int deviceType;           //设备device_type


    /**
     * 读取App属性
     *
     * @param context
     */
    public static void readAppConfig(Context context) {
        // Each getter supplies a default used when the key is absent: empty string for text, false
        // for flags, -1 for deviceId and 0 for deviceType.
        SharedPreferences preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);

        isFirstUse = preferences.getBoolean("isFirstUse", true);

        isLotteryUser = preferences.getBoolean("isLotteryUser", false);

        isLotteryActive = preferences.getBoolean("isLotteryActive", false);

        phoneNum = preferences.getString("phoneNum", "");

        memberId = preferences.getString("memberId", "");

        userToken = preferences.getString("userToken", "");

        userType = preferences.getString("userType", "");

        password = preferences.getString("password", "");

        authority = preferences.getString("authority", "");

        userId = preferences.getString("userId", "");

        isAudit = preferences.getBoolean("isAudit", false);

        //设备
        deviceId = preferences.getLong("deviceId", -1);

        deviceName = preferences.getString("deviceName", "");

        //设备
        deviceCode = preferences.getString("deviceCode", "");

        //设备
        deviceMac = preferences.getString("deviceMac", "");

        //设备
        deviceType = preferences.getInt("deviceType", 0);

        cityCode = preferences.getString("cityCode", "");

        loginName = preferences.getString("loginName", "");

        authCityList = preferences.getString("authCityList", "");

    }


    /**
     * Name of the preferences file used by every method here; changing it leaves all previously
     * saved values unreachable under the new name.
     */
    private static final String configName = "AppSaveConfig";


    /**
     * 保存App的属性
     *
     * @param context
     */
    public static void saveAppConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("isFirstUse", isFirstUse);

        editor.putBoolean("isLotteryUser", isLotteryUser);

        editor.putBoolean("isLotteryActive", isLotteryActive);

        editor.putString("memberId", memberId);

        editor.putString("phoneNum", phoneNum);

        editor.putString("userToken", userToken);

        editor.putString("userType", userType);

        editor.putString("password", password);

        editor.putString("authority", authority);

        editor.putBoolean("isAudit", isAudit);

        editor.putString("userId", userId);

        editor.putLong("deviceId", deviceId);

        editor.putString("deviceName", deviceName);

        editor.putString("deviceCode", deviceCode);

        editor.putString("deviceMac", deviceMac);

        editor.putInt("deviceType", deviceType);

        editor.putString("cityCode", cityCode);

        editor.putString("loginName", loginName);

        editor.putString("authCityList", authCityList);

        // commit writes synchronously, so the re-read that follows sees the values just written.
        editor.commit();
        // Re-reading turns any null string field into an empty string, because putting null
        // removes the key and the read default is then used.
        AppSaveConfig.readAppConfig(context);
    }


    /**
     * 清楚用户数据
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Putting null for a string key removes it, so after the re-read below each of these
        // fields reads back as an empty string rather than null.
        editor.putString("memberId", null);

        editor.putString("phoneNum", null);

        editor.putString("userToken", null);

        editor.putString("userType", null);
        editor.putString("authority", null);

        editor.putString("password", null);

        editor.putString("userId", null);

        editor.putBoolean("isAudit", false);

        editor.putBoolean("isLotteryUser", false);

        editor.putBoolean("isLotteryActive", false);

        //设备信息
        editor.putString("deviceName", null);

        editor.putString("deviceCode", null);

        editor.putString("deviceMac", null);

        editor.putLong("deviceId", -1);

        editor.putInt("deviceType", 0);

        editor.putString("cityCode", null);

        editor.putString("loginName", null);

        editor.putString("authCityList", null);

        editor.commit();
        AppSaveConfig.readAppConfig(context);
    }


    /**
     * Returns null when no URL has been stored or when the last value stored was null.
     */
    public static String getPhoneNfcImageUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        String imageUrl = preferences.getString("PhoneNfcImageUrl", null);
        return imageUrl;
    }


    public static void setPhoneNfcImageUrl(Context context, String imageUrl) {
        SharedPreferences preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // A null imageUrl removes the entry, after which the getter returns null.
        editor.remove("PhoneNfcImageUrl");
        editor.putString("PhoneNfcImageUrl", imageUrl);
        editor.commit();
    }

}

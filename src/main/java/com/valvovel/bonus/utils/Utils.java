/*
 * Collects static helpers used across the app, together with the shared state they rely on.
 * mActivity is the fallback context for preference access, toasts and image loading when callers
 * pass null. Persistent data is stored as Gson JSON in the "bonus_utils" preferences file through
 * saveObject, readObject and remove. Some values, such as the temporary home data and the paid
 * order, live only in static fields for the life of the process. Money helpers parse any value
 * through decimal into BigDecimal, round half up to two places and pass the text to setMoneyText.
 * Time helpers turn strings into millis through toMillis and DataUtils.
 */
package com.valvovel.bonus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4Category;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4Game;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4Message;
import com.valvovel.bonus.bean.Bean4ModuleConfigDetail;
import com.valvovel.bonus.bean.Bean4Msg;
import com.valvovel.bonus.bean.Bean4PageAndCurPage;
import com.valvovel.bonus.bean.Bean4PersonInfo;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.bean.Bean4StoreMsgOrderPoints;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Main;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.Bean4WeixinAuth;
import com.valvovel.bonus.bean.params.Bean4SaveIds;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.response.Res4Category;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4Main;
import com.valvovel.bonus.response.Res4Msg;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4Webview;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局工具类：登录信息与本地存储、价格计算与显示、图片加载、页面跳转
 */
public class Utils {

    private static final String TAG = "Utils";
    private static final String SP_NAME = "bonus_utils";
    /**
     * A long, so days * DAY_MILLIS is computed in long: 30 days is 2,592,000,000 ms, past the int
     * range.
     */
    private static final long DAY_MILLIS = 24L * 3600 * 1000;
    /**
     * One Gson instance shared by every save and read below.
     */
    private static final Gson gson = new Gson();

    /** 当前前台的 Activity，BaseActivity.onResume 时更新 */
    public static Activity mActivity;
    /** 当前显示的 501（异地登录）对话框数量 */
    public static AtomicInteger dialogCount = new AtomicInteger(0);
    /** 首页底色 */
    public static String mainBgColor = "#f3f3f3";
    /** 是否可以开始下载新版本 */
    public static boolean isCanDown = true;
    public static boolean isShowMainDot;
    public static boolean isShowDot;
    public static boolean isShowOrderDot;

    /**
     * In-memory copy of the saved home data, filled on the first getMainData.
     */
    private static Res4Main mainData;
    private static Res4Main mainData4Temp;
    private static Bean4Main mainTab;
    private static Bean4SuccOrderInfo successOrderInfo;
    private static String cacheUserInfoTime;
    private static int lastMsgId;
    private static int lastOrderMsgId;

    // ---------------------------------------------------------------- 本地存储

    private static SharedPreferences sp(Context context) {
        // Callers must pass a context or have mActivity set; with both null this line throws
        // NullPointerException.
        Context ctx = context != null ? context : mActivity;
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void saveObject(Context context, String key, Object value) {
        // A null value becomes a null string, which SharedPreferences treats as removing the key,
        // so a later read returns null.
        sp(context).edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private static <T> T readObject(Context context, String key, Type type) {
        String json = sp(context).getString(key, null);
        // The full Type lets Gson build beans for generic lists instead of maps; the cast is
        // unchecked, so a wrong T fails only where the caller uses it.
        return json == null ? null : (T) gson.fromJson(json, type);
    }

    private static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static Bean4UserInfo getUserInfo(Context context) {
        // With neither a context nor mActivity there is nothing to read from, so null is returned.
        if (context == null && mActivity == null) {
            return null;
        }
        return readObject(context, "userInfo", Bean4UserInfo.class);
    }

    public static void setUserInfo(Context context, Bean4UserInfo userInfo) {
        saveObject(context, "userInfo", userInfo);
    }

    public static void clearUserInfo(Context context) {
        remove(context, "userInfo");
    }

    /**
     * 登录信息的失效时间
     */
    public static void setCacheUserInfoTime(String logoutTime) {
        cacheUserInfoTime = logoutTime;
    }

    public static Bean4LoginNameAndPsd getLoginNameAndPsd(Context context) {
        return readObject(context, "loginNameAndPsd", Bean4LoginNameAndPsd.class);
    }

    public static void setLoginNameAndPsd(Context context, Bean4LoginNameAndPsd bean) {
        saveObject(context, "loginNameAndPsd", bean);
    }

    public static void clearLoginNameAndPsd(Context context) {
        remove(context, "loginNameAndPsd");
    }

    /**
     * 只清除密码，保留手机号
     */
    public static void clearLoginPassword(Context context) {
        // The whole bean is read, changed and written back, so the saved phone number and other
        // fields stay.
        Bean4LoginNameAndPsd bean = getLoginNameAndPsd(context);
        if (bean != null) {
            bean.password = null;
            setLoginNameAndPsd(context, bean);
        }
    }

    public static Bean4DeliverAddress getAddress(Context context) {
        return readObject(context, "address", Bean4DeliverAddress.class);
    }

    public static void setAddress(Context context, Bean4DeliverAddress address) {
        saveObject(context, "address", address);
    }

    public static void clearAddress(Context context) {
        remove(context, "address");
    }

    public static Res4GetPersonInfor getProfile(Context context) {
        return readObject(context, "profile", Res4GetPersonInfor.class);
    }

    public static void setProfile(Context context, Res4GetPersonInfor profile) {
        saveObject(context, "profile", profile);
    }

    public static void clearProfile(Context context) {
        remove(context, "profile");
    }

    public static Bean4WeixinAuth getWeixinOauth(Context context) {
        return readObject(context, "weixinOauth", Bean4WeixinAuth.class);
    }

    public static void saveWeixinOauth(Context context, Bean4WeixinAuth auth) {
        saveObject(context, "weixinOauth", auth);
    }

    public static void clearWeixinOauth(Context context) {
        // Removes the JSON auth object here and, on the next two lines, the raw token strings
        // saved by the methods below.
        remove(context, "weixinOauth");
        remove(context, "weixinAccessToken");
        remove(context, "weixinRefreshToken");
    }

    public static void saveWeixinAccessToken(Context context, String accessToken) {
        // Stored as a plain string, not JSON, in the same preferences file.
        sp(context).edit().putString("weixinAccessToken", accessToken).apply();
    }

    public static void saveWeixinRefreshToken(Context context, String refreshToken) {
        sp(context).edit().putString("weixinRefreshToken", refreshToken).apply();
    }

    public static Bean4PersonInfo getWeixinProfile(Context context) {
        return readObject(context, "weixinProfile", Bean4PersonInfo.class);
    }

    public static void saveWeixinProfile(Context context, Bean4PersonInfo info) {
        saveObject(context, "weixinProfile", info);
    }

    public static void clearWeixinProfile(Context context) {
        remove(context, "weixinProfile");
    }

    public static List<Bean4SaveIds> getUserCheckProIds(Context context) {
        // The TypeToken keeps the element type so each item comes back as Bean4SaveIds.
        return readObject(context, "checkProIds", new TypeToken<List<Bean4SaveIds>>() {}.getType());
    }

    public static void saveUserCheckProIds(Context context, List<Bean4SaveIds> ids) {
        saveObject(context, "checkProIds", ids);
    }

    public static void clearUserCheckProIds(Context context) {
        remove(context, "checkProIds");
    }

    public static Bean4StoreMsgOrderPoints get4OrderOrPointsRedFlag(Context context, int userId) {
        // One record per user, keyed "redFlag" plus the user id.
        return readObject(context, "redFlag" + userId, Bean4StoreMsgOrderPoints.class);
    }

    /**
     * 保存订单(isOrder 为 true)或积分的红点标记
     */
    public static void set4OrderOrPointsRedFlag(Context context, Bean4StoreMsgOrderPoints bean, boolean isOrder) {
        // Merge rule: without a stored record the whole bean is saved. Otherwise only the order
        // flag or only the points flag is copied over, so the other flag keeps its saved value.
        Bean4StoreMsgOrderPoints stored = get4OrderOrPointsRedFlag(context, bean.userId);
        if (stored == null) {
            stored = bean;
        } else if (isOrder) {
            stored.flag4Order = bean.flag4Order;
        } else {
            stored.flag4Point = bean.flag4Point;
        }
        saveObject(context, "redFlag" + bean.userId, stored);
    }

    public static boolean getGuaguaCardFlag(Context context) {
        return sp(context).getBoolean("guaguaCard", false);
    }

    public static void setGuaguaCardFlag(Context context) {
        // Only ever sets true here; the getter defaults to false.
        sp(context).edit().putBoolean("guaguaCard", true).apply();
    }

    public static boolean getBuyCardFlag(Context context) {
        return sp(context).getBoolean("buyCard", false);
    }

    public static void setBuyCardFlag(Context context) {
        sp(context).edit().putBoolean("buyCard", true).apply();
    }

    // ---------------------------------------------------------------- 首页等数据缓存

    public static Res4Main getMainData() {
        // Lazy load from preferences through mActivity; with no mActivity and nothing in memory
        // the result is null.
        if (mainData == null && mActivity != null) {
            mainData = readObject(mActivity, "mainData", Res4Main.class);
        }
        return mainData;
    }

    public static void saveMainData(Res4Main data) {
        // Memory is updated even when mActivity is null, but then nothing reaches disk and the
        // data lasts only for the process.
        mainData = data;
        if (mActivity != null) {
            saveObject(mActivity, "mainData", data);
        }
    }

    /**
     * 本次启动时首页底部标签的数据
     */
    public static Res4Main getMainData4Temp() {
        // Memory only and never saved, so it is null after a process restart until
        // saveMainData4Temp runs.
        return mainData4Temp;
    }

    public static void saveMainData4Temp(Res4Main data) {
        mainData4Temp = data;
    }

    /**
     * 首页模板中带底部标签的模块
     */
    public static void saveMainTab(Bean4Main data) {
        mainTab = data;
    }

    public static void clearMainData4Temp() {
        mainData4Temp = null;
    }

    public static Res4Products getHomeProductDatas(Context context) {
        return readObject(context, "homeProducts", Res4Products.class);
    }

    public static void saveHomeProductDatas(Context context, Res4Products products) {
        saveObject(context, "homeProducts", products);
    }

    public static List<Bean4ModuleConfigDetail> getHomeConfigProductDatas(Context context) {
        return readObject(context, "homeConfigProducts", new TypeToken<List<Bean4ModuleConfigDetail>>() {}.getType());
    }

    public static void saveHomeConfigProductDatas(Context context, List<Bean4ModuleConfigDetail> datas) {
        saveObject(context, "homeConfigProducts", datas);
    }

    /**
     * One TypeToken shared by the four ad-list caches below, which all hold Bean4QueryAd lists.
     */
    private static final Type QUERY_AD_LIST = new TypeToken<List<Bean4QueryAd>>() {}.getType();

    public static List<Bean4QueryAd> getHomeBannerDatas(Context context) {
        return readObject(context, "homeBanner", QUERY_AD_LIST);
    }

    public static void saveHomeBannerDatas(Context context, List<Bean4QueryAd> datas) {
        saveObject(context, "homeBanner", datas);
    }

    public static List<Bean4QueryAd> getHomeAdHListDatas(Context context) {
        return readObject(context, "homeAdHList", QUERY_AD_LIST);
    }

    public static void saveHomeAdHListDatas(Context context, List<Bean4QueryAd> datas) {
        saveObject(context, "homeAdHList", datas);
    }

    public static List<Bean4QueryAd> getHomeAdOneDatas(Context context) {
        return readObject(context, "homeAdOne", QUERY_AD_LIST);
    }

    public static void saveHomeAdOneDatas(Context context, List<Bean4QueryAd> datas) {
        saveObject(context, "homeAdOne", datas);
    }

    public static List<Bean4QueryAd> getHomeAdSixDatas(Context context) {
        return readObject(context, "homeAdSix", QUERY_AD_LIST);
    }

    public static void saveHomeAdSixDatas(Context context, List<Bean4QueryAd> datas) {
        saveObject(context, "homeAdSix", datas);
    }

    public static Bean4PageAndCurPage getProductPageCount(Context context) {
        return readObject(context, "productPageCount", Bean4PageAndCurPage.class);
    }

    public static void saveProductPageCount(Context context, Bean4PageAndCurPage page) {
        saveObject(context, "productPageCount", page);
    }

    public static List<Bean4Game> getGameListDatas(Context context) {
        return readObject(context, "gameList", new TypeToken<List<Bean4Game>>() {}.getType());
    }

    public static void saveGameListDatas(Context context, List<Bean4Game> games) {
        saveObject(context, "gameList", games);
    }

    public static Res4Category getCategraryLeftDatas(Context context) {
        return readObject(context, "categoryLeft", Res4Category.class);
    }

    public static Res4Msg getSysMsgDatas(Context context) {
        return readObject(context, "sysMsg", Res4Msg.class);
    }

    public static void setSysMsgDatas(Context context, Res4Msg msg) {
        saveObject(context, "sysMsg", msg);
    }

    public static void setLastMsgId(Context context, int id) {
        // This preference is the value isShowMessageId compares against. The static lastMsgId
        // field set by storeLastMsgId is separate and is not written here.
        sp(context).edit().putInt("lastMsgId", id).apply();
    }

    /**
     * 有比已读的最大 id 更新的系统消息时返回 true
     */
    public static boolean isShowMessageId(Context context, List<Bean4Message> messages) {
        // With no saved id, the default -1 makes any message with id 0 or more count as new; an
        // empty list gives false.
        int lastId = sp(context).getInt("lastMsgId", -1);
        for (Bean4Message message : messages) {
            if (message.id > lastId) {
                return true;
            }
        }
        return false;
    }

    public static void storeLastMsgId(List<Bean4Msg> messages) {
        for (Bean4Msg msg : messages) {
            // Keeps the largest id seen, in memory only; it starts at 0 and never goes down.
            lastMsgId = Math.max(lastMsgId, msg.id);
        }
    }

    public static void storeLastOrderMsgId(List<Bean4Msg> messages) {
        for (Bean4Msg msg : messages) {
            // Same rule as storeLastMsgId, for order messages, in its own field.
            lastOrderMsgId = Math.max(lastOrderMsgId, msg.id);
        }
    }

    // ---------------------------------------------------------------- 支付成功的订单

    public static Bean4SuccOrderInfo getSuccessOrderId() {
        return successOrderInfo;
    }

    public static void setSuccessOrderPrice(Bean4SuccOrderInfo info) {
        // Replaces any earlier order until clearSuccessOrderId runs; the value is lost if the
        // process dies.
        successOrderInfo = info;
    }

    public static void clearSuccessOrderId() {
        successOrderInfo = null;
    }

    // ---------------------------------------------------------------- 金额计算（BigDecimal，保留两位）

    private static BigDecimal decimal(Object value) {
        // toString is used, so a Double such as 0.1 becomes "0.1" rather than its binary
        // expansion. Null and blank give 0, and text that is not a number throws
        // NumberFormatException.
        String s = value == null ? "" : value.toString().trim();
        return TextUtils.isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s);
    }

    public static String getAddResult(Object a, Object b) {
        // For example, "1.005" plus null is 1.005, rounded half up to "1.01"; toPlainString avoids
        // exponent forms.
        return decimal(a).add(decimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double getSubtractResult(Object a, Object b) {
        // Same value as getSubtractResult4Str but returned as a double, so "3.10" minus "1" gives
        // 2.1.
        return decimal(a).subtract(decimal(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getSubtractResult4Str(Object a, Object b) {
        return decimal(a).subtract(decimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getMultiplyResult(Object a, Object b) {
        return decimal(a).multiply(decimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getDividerResult(Object a, Object b) {
        BigDecimal divisor = decimal(b);
        // signum catches 0, "0.00", null and blank, which would otherwise make divide throw
        // ArithmeticException.
        if (divisor.signum() == 0) {
            return "0.00";
        }
        // For example, "10" / "3" gives "3.33".
        return decimal(a).divide(divisor, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉小数点后多余的 0，如 "12.50" 为 "12.5"，"12.00" 为 "12"
     */
    public static String subZeroAndDot(String s) {
        // indexOf > 0 skips strings without a dot or starting with one, so integers like "100"
        // keep their zeros.
        if (s != null && s.indexOf('.') > 0) {
            // The first replace strips trailing zeros, turning "12.00" into "12."; the second
            // drops the bare dot, giving "12".
            s = s.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 保留两位小数的金额文字，如 "￥12.50" 的小数部分字号变小
     */
    public static SpannableString getMoneyNumber4xs(String money) {
        SpannableString span = new SpannableString(money);
        // The span runs from the dot to the end, so "￥12.50" shows ".50" at 12dp; money must not
        // be null.
        int dot = money.indexOf('.');
        if (dot > 0) {
            span.setSpan(new AbsoluteSizeSpan((int) dpToPx(12)), dot, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private static String money(Object value) {
        try {
            // Always two decimals: 12.5 gives "12.50" and null gives "0.00".
            return new DecimalFormat("0.00").format(decimal(value));
        } catch (NumberFormatException e) {
            // Non-numeric input is shown as its raw text instead.
            return String.valueOf(value);
        }
    }

    // ---------------------------------------------------------------- 价格显示

    private static void setMoneyText(TextView tv, String prefix, Object value, String suffix) {
        // For example, prefix "￥" with value 12.5 gives "￥12.50". The prefix [0,1) and ".50" [3,6)
        // get 12dp, and the integer part keeps the view's own size.
        String text = prefix + money(value) + suffix;
        SpannableString span = new SpannableString(text);
        int start = prefix.length();
        // The search starts after the prefix, so the dot found belongs to the amount.
        int dot = text.indexOf('.', start);
        // An empty prefix, as in genWhiteMoneyNumber, gets no prefix span.
        if (start > 0) {
            span.setSpan(new AbsoluteSizeSpan((int) dpToPx(12)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (dot > 0) {
            span.setSpan(new AbsoluteSizeSpan((int) dpToPx(12)), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    private static void setColoredText(TextView tv, String text, int color) {
        tv.setText(text);
        tv.setTextColor(color);
    }

    public static void genPrice(TextView tv, Object price) {
        // For example, 9.9 shows "￥9.90".
        setMoneyText(tv, "￥", price, "");
    }

    /**
     * 价格后接一段文字，如 "￥9.90 立即支付"
     */
    public static void genPrice(TextView tv, Object price, String suffix) {
        // The small span runs from the amount's dot to the end, so the suffix is shrunk along with
        // the decimals.
        setMoneyText(tv, "￥", price, suffix);
    }

    public static void genPriceRed(TextView tv, Object price) {
        setMoneyText(tv, "￥", price, "");
        // Color is set after the text, a fixed opaque red.
        tv.setTextColor(0xFFFF3B30);
    }

    public static void genPrice4OrderTotalPrice(TextView tv, Object price) {
        setMoneyText(tv, "￥", price, "");
    }

    public static void genPrice4szt(TextView tv, Object price) {
        setMoneyText(tv, "￥", price, "");
    }

    public static void genPrice4ValvoVelDetail(TextView tv, Object price) {
        // Minus prefix, so 5 shows "-￥5.00" with "-￥" small.
        setMoneyText(tv, "-￥", price, "");
    }

    public static void genMoneyNumber(TextView tv, Object price) {
        setMoneyText(tv, "￥", price, "");
    }

    public static void genMoneyNumber4Order(TextView tv, Object price) {
        setMoneyText(tv, "￥", price, "");
    }

    public static void genMoneyNumber4MiaoSha(TextView tv, Object price) {
        setMoneyText(tv, "￥", price, "");
    }

    /**
     * 秒杀原价，带删除线
     */
    public static void genMoneyNumber4MiaoShaOrigin(TextView tv, Object price) {
        tv.setText("￥" + money(price));
        // The flag sits on the view's Paint, so it stays for any later text in this TextView.
        tv.getPaint().setStrikeThruText(true);
    }

    /**
     * 分期金额，如 "100.00 x3期"
     */
    public static void genMoneyNumber4fq(TextView tv, String text) {
        // No formatting is applied; text is shown as given after "￥".
        tv.setText("￥" + text);
    }

    public static void genWhiteMoneyNumber(TextView tv, Object price) {
        setMoneyText(tv, "", price, "");
        // No currency sign, so only the decimals are shrunk; the color is set to opaque white.
        tv.setTextColor(0xFFFFFFFF);
    }

    public static void genMoneyGame(TextView tv, Object price) {
        setMoneyText(tv, "￥", price, "");
    }

    public static void genTotalMoneyWithTitle(TextView tv, Object price) {
        // The whole "合计：￥" prefix is shrunk, e.g. 9.9 gives "合计：￥9.90".
        setMoneyText(tv, "合计：￥", price, "");
    }

    public static void genTotalCount(TextView tv, String count) {
        // count is inserted as given, without parsing.
        tv.setText("共" + count + "件商品");
    }

    public static void genGoodsTotalPriceAndNumber(TextView tv, float price, String count) {
        // For example, price 10.5f and count "3" give "共3件商品  合计：￥10.50".
        tv.setText("共" + count + "件商品  合计：￥" + money(price));
    }

    public static void genProductTotalPriceAndPostage(TextView tv, float price, Object postage) {
        // For example, 10f and postage "5" give "合计：￥10.00（含运费￥5.00）".
        tv.setText("合计：￥" + money(price) + "（含运费￥" + money(postage) + "）");
    }

    /**
     * 赠送积分：每消费 1 元赠 1 积分
     */
    public static void genAcquireIntegral(TextView tv, Object price) {
        // DOWN truncates toward zero, so 12.99 gives "12积分" and -1.5 gives "-1积分".
        tv.setText(decimal(price).setScale(0, RoundingMode.DOWN).toPlainString() + "积分");
    }

    public static void genTv(TextView tv, String text) {
        tv.setText(text);
    }

    public static void genTv4Coupons(TextView tv, String text) {
        SpannableString span = new SpannableString(text);
        // The first character, such as the sign in "￥20", is shown at 12dp; a one-character text
        // is left plain.
        if (text.length() > 1) {
            span.setSpan(new AbsoluteSizeSpan((int) dpToPx(12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }

    /**
     * 为空时显示空串
     */
    public static void setText(TextView tv, String text) {
        tv.setText(text == null ? "" : text);
    }

    /**
     * 分段设置文字颜色和字号；颜色为 -1 或字号为 -1 时该段不变。颜色可以是颜色资源 id 或颜色值
     */
    public static void spanText(TextView tv, String[] texts, int[] colors, int[] sizes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            int start = builder.length();
            builder.append(texts[i]);
            // Arrays may be shorter than texts; missing entries leave that segment unchanged.
            if (colors != null && i < colors.length && colors[i] != -1) {
                // App resource ids have 0x7f as their top byte, so such values are resolved
                // through ContextCompat; any other int is used as an ARGB color. Because -1 is the
                // skip marker, opaque white 0xFFFFFFFF cannot be passed as a raw value.
                int color = (colors[i] >>> 24) == 0x7f ? ContextCompat.getColor(tv.getContext(), colors[i]) : colors[i];
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizes != null && i < sizes.length && sizes[i] != -1) {
                // The true argument means the size is in dp.
                builder.setSpan(new AbsoluteSizeSpan(sizes[i], true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(builder);
    }

    // ---------------------------------------------------------------- 时间

    /**
     * 时间转毫秒：纯数字按毫秒，否则按 yyyy-MM-dd HH:mm:ss
     */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // All-digit strings are epoch millis; more than 19 digits overflows, and Long.parseLong
        // throws NumberFormatException.
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        // Unparseable text ends up as 0.
        return DataUtils.getTimestamp(time);
    }

    /**
     * start 之后 days 天的截止时刻距 now 还剩的毫秒数
     */
    public static long getDifTime(String start, long now, int days) {
        // For example, start "1000", days 1 and now 1000 give 86,400,000. An empty start counts as
        // 0 and gives a large negative result.
        return toMillis(start) + days * DAY_MILLIS - now;
    }

    public static long getDifTime(String start, String now, int days) {
        return getDifTime(start, toMillis(now), days);
    }

    /**
     * start 之后 days 天的期限距 now 还剩的毫秒数，大于 0 表示没有超过
     */
    public static long getDifTimePassDay(String start, long now, int days) {
        // Same computation as getDifTime.
        return toMillis(start) + days * DAY_MILLIS - now;
    }

    public static long getDifTimePassDay(String start, String now, int days) {
        return getDifTimePassDay(start, toMillis(now), days);
    }

    /**
     * end 距 now 的毫秒数
     */
    public static long getDifTime4New(String end, String now) {
        // Both sides go through toMillis, so each may be digits or a date string.
        return toMillis(end) - toMillis(now);
    }

    public static long getDifTime4NewLocal(String end, long now) {
        return toMillis(end) - now;
    }

    /**
     * time 距现在的毫秒数
     */
    public static long dateDiff(String time) {
        // Positive when time is in the future.
        return toMillis(time) - System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- 杂项

    private static final Random random = new Random();

    /**
     * [0, max) 的随机数
     */
    public static int getNum(int max) {
        // max must be positive, or Random.nextInt throws IllegalArgumentException.
        return random.nextInt(max);
    }

    /**
     * [min, max] 的随机数
     */
    public static int getNum(int min, int max) {
        // For example, min 3 and max 5 give 3 + nextInt(3), so 3 to 5 inclusive; max below min
        // throws.
        return min + random.nextInt(max - min + 1);
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Punctuation blocks count too, so '，' and '。' return true along with ideographs.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * 去掉空格、横线和 +86 前缀；不是 11 位手机号时返回 null
     */
    public static String dealPhoneNum(String phone) {
        if (phone == null) {
            return null;
        }
        // For example, "+86 123-4567-8901" becomes "+8612345678901", then "12345678901" once the
        // prefix is removed.
        String num = phone.replaceAll("[\\s-]", "");
        if (num.startsWith("+86")) {
            num = num.substring(3);
        }
        // Must be 11 digits starting with 1; anything else, including a leading "86" without "+",
        // returns null.
        return num.matches("1\\d{10}") ? num : null;
    }

    /**
     * 手机号输入时按 3-4-4 加空格
     */
    public static void addTextChangedPhoneListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds from the digits alone, inserting a space before index 3 and index 7, so
                // "12345678901" becomes "123 4567 8901".
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Only a real change triggers setText, otherwise each edit would start another
                // round.
                if (!sb.toString().equals(s.toString())) {
                    // The listener is removed during setText so this callback does not fire on its
                    // own edit; afterwards the cursor goes to the end.
                    editText.removeTextChangedListener(this);
                    editText.setText(sb);
                    editText.setSelection(sb.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * 用逗号连接
     */
    public static String string4add(List<String> list) {
        // An empty list gives ""; null elements appear as "null".
        return TextUtils.join(",", list);
    }

    public static String getProductIds(List<Bean4ProductItem> items) {
        List<String> ids = new ArrayList<>();
        for (Bean4ProductItem item : items) {
            ids.add(String.valueOf(item.productId));
        }
        // For example, items with ids 5 and 7 give "5,7".
        return string4add(ids);
    }

    /**
     * 商品编号与数量，如 "123_2"
     */
    public static String getSkuNums(Object productId, int num) {
        // For example, 123 and 2 give "123_2".
        return productId + "_" + num;
    }

    /**
     * 加入购物车用的 sku 串
     */
    public static String getSkuNums4ShopCar(Object productId) {
        // Quantity fixed at 1: "123_1".
        return productId + "_1";
    }

    /**
     * 京东地址编号：省_市_县_镇
     */
    public static String getJDAdressId(Bean4DeliverAddress address) {
        if (address == null) {
            return "";
        }
        String area = address.provinceId + "_" + address.cityId + "_" + address.countyId;
        // For example, ids 1, 2 and 3 with town "4" give "1_2_3_4"; without a town the result is
        // "1_2_3".
        return TextUtils.isEmpty(address.townId) ? area : area + "_" + address.townId;
    }

    public static Bean4Category getListElement(List<Bean4Category> list, int position) {
        // Null for a null list or an out-of-range position instead of throwing.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks so large files are never held in memory at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, giving a 32-character string.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }

    public static String getVersion(Context context) {
        Context ctx = context != null ? context : mActivity;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备唯一标识
     */
    public static String getUniqueId(Context context) {
        Context ctx = context != null ? context : mActivity;
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null; "" when the setting has no value.
        return id == null ? "" : id;
    }

    /**
     * app 自己的页面：本地 html 或 h5 域名下的页面，js 桥只把用户信息给这些页面
     */
    public static boolean isAppPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // && binds tighter than ||, so this is true for bundled asset pages or for any URL whose
        // host matches the h5 host, ignoring case.
        return url != null && url.startsWith("file:///android_asset/")
                || host != null && host.equalsIgnoreCase(Uri.parse(ApiUrls.h5Url).getHost());
    }

    /**
     * 图片 key 转完整地址，已是完整地址时不变
     */
    public static String getImageUrl(String imgKey) {
        // "http" also covers https, and such strings are returned unchanged; null stays null.
        if (imgKey == null || imgKey.startsWith("http")) {
            return imgKey;
        }
        return Urls.Image_BaseAddr + imgKey;
    }

    // ---------------------------------------------------------------- 控件与尺寸

    public static float dpToPx(float dp) {
        // Uses the system resources, so no Context is needed; the result is a float that callers
        // cast.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, android.content.res.Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getViewWidth(View view) {
        // UNSPECIFIED is 0, so both specs mean no limit; the result is the view's natural width,
        // not its laid-out width.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose params are not margin params are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            // Needed so the new margins take effect on the next layout pass.
            view.requestLayout();
        }
    }

    /**
     * 圆角背景
     */
    public static Drawable getShapeDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 8dp corners, converted with system metrics.
        drawable.setCornerRadius(dpToPx(8));
        return drawable;
    }

    /**
     * 直角背景
     */
    public static Drawable getShapeDrawable4Squre(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    public static void initXrecycleView(Context context, XRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public static void initXrecycleView4Grid(Context context, XRecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /**
     * 购物车为空时的列表头
     */
    public static View initHeaderView4EmptyShopCar(Context context, float heightDp) {
        // Inflated with a null parent, so the layout params are set by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.include_havenothing_layout_new, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMinimumHeight((int) dpToPx(heightDp));
        return view;
    }

    public static void openJianPan(Context context, EditText editText) {
        // Focus comes first because the input method opens only for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context != null ? context : mActivity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fragment 已离开 Activity 时返回 true
     */
    public static boolean isFragmentDetch(Fragment fragment) {
        // True if any one condition holds, including a null fragment.
        return fragment == null || fragment.getActivity() == null || fragment.isDetached() || !fragment.isAdded();
    }

    // ---------------------------------------------------------------- 图片

    private static void load(Context context, ImageView iv, String key) {
        // Glide is given an Activity, falling back to mActivity; nothing loads when neither exists
        // or the key is empty.
        Activity activity = context instanceof Activity ? (Activity) context : mActivity;
        if (activity == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Only the first entry of a comma-separated key list is loaded, after getImageUrl adds the
        // base address.
        Glide.with(activity).load(Uri.parse(getImageUrl(key.split(",")[0]))).into(iv);
    }

    public static void loadImage(Context context, ImageView iv, String key) {
        // Every loadImage variant and loadConfigAdImage in this class hands its context, view and
        // key to load unchanged.
        load(context, iv, key);
    }

    public static void loadImage4Pay(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Order(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Detail(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Evaluate(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Circle(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Round(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4RoundNewOne(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Title(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4product(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Cache(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadConfigAdImage(Context context, ImageView iv, String key) {
        load(context, iv, key);
    }

    public static void loadImage4Home(Context context, ImageView iv, String key, boolean isRound) {
        load(context, iv, key);
    }

    public static void loadImage4Home4UM(Context context, ImageView iv, String key, boolean isRound) {
        load(context, iv, key);
    }

    // ---------------------------------------------------------------- 跳转

    public static boolean isOpenMainActivity() {
        // Exact class match through activityIsExit, so a subclass of the main page is not found.
        return GlobalActivityManageUtil.getInstance().activityIsExit(Activity4MainEntrance.class);
    }

    public static void openMainActivity(Context context) {
        Activity4MainEntrance.getInstance(context, false);
    }

    public static void openOrderCenterActivity(Context context) {
        Activity4AllOrderCenterNew.getInstance(context, 0);
    }

    /**
     * 订单详情页是否已打开
     */
    public static boolean judgeDetailIsOpen(Context context) {
        return GlobalActivityManageUtil.getInstance().activityIsExit(Activity4Orderdetail2.class);
    }

    /**
     * 用内置浏览器打开广告链接
     */
    public static void openAdvertWeb(String url, String title) {
        // Needs mActivity to start the page; empty URLs are ignored.
        if (TextUtils.isEmpty(url) || mActivity == null) {
            return;
        }
        Bean4Webview bean = new Bean4Webview();
        bean.url = url;
        bean.title = title;
        Activity4Webview.getInstance(mActivity, bean);
    }

    /**
     * 打开在线客服
     */
    public static void startSobot(Context context) {
        // No NEW_TASK flag is added, so pass an Activity context.
        context.startActivity(new Intent(context, SobotChatActivity.class));
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 下载新版本 apk，由 DownloadService 校验 md5
     */
    public static void toDownload(Context context, String url, String md5) {
        // isCanDown is cleared before the service starts; this method does not set it back.
        isCanDown = false;
        DownloadService.iSAPK = true;
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("APK_DOWNLOAD_MD5", md5);
        context.startService(intent);
    }

    /**
     * 分享到微信好友（isFriend 为 true）或朋友圈
     */
    public static void share2Wx(Activity activity, Bean4Webview bean, boolean isFriend, Bitmap bitmap) {
        if (bitmap == null) {
            // Without a bitmap the share goes out with the title, text and link only.
            share2Wx4Detail(activity, bean, isFriend);
            return;
        }
        // setDisplayList limits the share panel to the single target chosen by isFriend.
        new ShareAction(activity)
                .setDisplayList(isFriend ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(bean.title)
                .withText(bean.content)
                .withTargetUrl(bean.url)
                .withMedia(new UMImage(activity, bitmap))
                .open();
    }

    public static void share2Wx4Detail(Activity activity, Bean4Webview bean, boolean isFriend) {
        new ShareAction(activity)
                .setDisplayList(isFriend ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(bean.title)
                .withText(bean.content)
                .withTargetUrl(bean.url)
                .open();
    }
}

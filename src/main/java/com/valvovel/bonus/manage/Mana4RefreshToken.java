/*
 * Keeps the stored token fresh with a repeating alarm. startHeartBeat registers a receiver on the
 * application context and schedules an ELAPSED_REALTIME broadcast, and each broadcast makes the
 * receiver ask the server for new auth info. A 200 reply stores the new token and ppInfo and
 * records the time; any other code, or no stored user, cancels the alarm. Context must be set
 * before init or startHeartBeat, since the alarm service, receiver and PendingIntent all come from
 * it.
 */
package com.valvovel.bonus.manage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4GetTokenInfo;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;

import java.util.Date;

import okhttp3.Call;

public class Mana4RefreshToken extends BaseManage
{
    /**
     * Scheduling and cancelling use the same request code and action, so stopHeartBeat can match
     * the PendingIntent built by scheduleAlarm.
     */
    private int requestCode = 1000;
    /**
     * Set only by scheduleAlarm; stopHeartBeat does nothing while it is null.
     */
    private PendingIntent pendingIntent;
    private static final String heartBeatAction = "com.valvovel.bonus.manage.Mana4RefreshToken";
    private HeartBeatReceiver4Token heartBeatReceiver;
    private AlarmManager alarmManager;
    /**
     * Static, so a gap set by startHeartBeatFromLogoutTime carries over to every instance and to
     * later startHeartBeat calls.
     */
    private static int beatGapSeconds = 603600;

    @Override
    public void init()
    {
        super.init();
        if (context != null)
        {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    private static final String TAG="Mana4RefreshToken";
    /**
     * 去服务器获取用户信息(包括token)
     */
    private void getTokenFromServer()
    {
        Logger.t(TAG).d("----------------------getTokenFormServer---------------------------------");
        LogF.d("ccc","getTokenFormServer");
        Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(context);
        Bean4UserInfo userInfo = Utils.getUserInfo(context);
        // With no stored user, the heartbeat is stopped and no request is sent.
        if (userInfo == null)
        {
            LogF.d("ccc","当前用户已经退出");
            stopHeartBeat();
            return;
        }
        Params4GetTokenInfo params = new Params4GetTokenInfo();
        if (loginNameAndPsd == null)
        {
            loginNameAndPsd = new Bean4LoginNameAndPsd();
        }
        params.mobile = loginNameAndPsd.phoneNum;
        // Only the mobile number is set, and it may be null for a missing login record; user
        // fields are added only if the URL contains "buyer".
        postJsonWithParams(ApiUrls.getAuthInfoUrl, params, new CallBack4Datas<Res4UserInfo>(context)
        {

            @Override
            public void onError(Call call, Exception e)
            {
                // Errors are only logged; the alarm keeps repeating, so the next beat tries again.
                LogF.d("ccc","Get_AuthInfo onError"+e.getMessage());
            }

            @Override
            public void onResponse(Res4UserInfo bean)
            {
                LogF.d("ccc","Get_AuthInfo onResponse");
                if (bean.code == 200)
                {
                    LogF.d("ccc","Get_AuthInfo code==200");
                    Bean4UserInfo userInfo = Utils.getUserInfo(Mana4RefreshToken.this.context);
                    // Other stored fields keep their values; if the user was cleared meanwhile, a
                    // new object holding only these two fields is saved.
                    if (userInfo == null)
                    {
                        userInfo = new Bean4UserInfo();
                    }

                    userInfo.token = bean.token;
                    userInfo.ppInfo = bean.ppInfo;
                    Utils.setUserInfo(Mana4RefreshToken.this.context, userInfo);
                    //记录token获取时间
                    SPUtils.put(Mana4RefreshToken.this.context, "Date_Login_MillSeconds", new Date().getTime());
                    LogF.d("ccc","new Date().getTime()   " + new Date().getTime());
                } else
                {
                    LogF.d("ccc","Get_AuthInfo 停止心跳   bean.code==" + bean.code + "  " + bean.desc);
                    // Any non-200 code cancels the alarm, so no more refreshes run until
                    // startHeartBeat is called again.
                    stopHeartBeat();
                }
            }
        });
    }

    /**
     * With isSuccess false, scheduleAlarm computes the first trigger from the stored token time
     * instead of one interval from now.
     */
    public void startHeartBeat(boolean isSuccess)
    {
        if (context != null)
        {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        //如果心跳接收器不为空，注销它并将它至空
        if (heartBeatReceiver != null)
        {
            // Unregistering first keeps at most one receiver from this object on the application
            // context.
            context.getApplicationContext().unregisterReceiver(heartBeatReceiver);
            heartBeatReceiver = null;
            LogF.d("ccc","NoticeMange noLoginSuccess mReceiver != null");
        }
        // Always true here, so each call registers a new receiver and reschedules the alarm.
        if (heartBeatReceiver == null)
        {
            LogF.d("ccc","NoticeMange startNoticeAlarm mReceiver == null     beatGapSeconds" + beatGapSeconds);
            heartBeatReceiver = new HeartBeatReceiver4Token();
            IntentFilter filter = new IntentFilter();
            filter.addAction(heartBeatAction);
            context.getApplicationContext().registerReceiver(heartBeatReceiver, filter);
            scheduleAlarm(isSuccess, beatGapSeconds);
        }
    }

    public void startHeartBeatFromLogoutTime(String logoutTime)
    {
        Log.d(TAG, "startHearBeat4RefreshToken() called with: logoutTime = [" + logoutTime + "]");
        // The value is read as seconds and shortened by 20 minutes: "3600" gives 2400 seconds, and
        // "600" gives -600, which becomes 120. A non-numeric value throws NumberFormatException.
        beatGapSeconds = Integer.parseInt(logoutTime) - (20 * 60);
        if (beatGapSeconds<=0)
        {
            beatGapSeconds=2*60;
        }
        LogF.d("ccc", beatGapSeconds + "");
        startHeartBeat(true);
    }

    /**
     * 启动获取token的定时任务
     */
    protected void scheduleAlarm(boolean isSuccess, long beatRange)
    {
        LogF.d("ccc","");
        Intent intent = new Intent(heartBeatAction);
        // beatRange is in seconds, so it is scaled to milliseconds for both the first trigger and
        // the repeat interval.
        long triggerAtTime = SystemClock.elapsedRealtime() + beatRange * 1000;
        if (!isSuccess)//异常登录
        {
            long beatRange1 = 24 * 7 * 60 * 60 * 1000;
            long tipTime = 20 * 60 * 1000;
            Date nowDate = new Date();
            // The default of 7,200,000 ms is a time near the epoch, so when no token time is
            // recorded, elapsedTime is huge and the delay falls back below.
            Long oldMillSeconds = (Long) SPUtils.get(context, "Date_Login_MillSeconds", 2 * 3600 * 1000L);

            long elapsedTime = nowDate.getTime() - oldMillSeconds;
            LogF.d("ccc","oldMillSeconds+elapsedTime+rangeTime  " + oldMillSeconds + "    " + elapsedTime + "  " + beatRange1);
            // Aims the first beat 20 minutes before a week (604,800,000 ms) has passed since the
            // last token time. For a token fetched one day ago, delay = 604,800,000 - 86,400,000 -
            // 1,200,000 = 517,200,000 ms.
            long delay = beatRange1 - elapsedTime - tipTime;
            LogF.d("ccc","delay1  " + delay);
            // If that moment has already passed, the first beat waits a week less 20 minutes from
            // now.
            if (delay <= 0)
            {
                delay = beatRange1 - tipTime;
            }
            triggerAtTime = SystemClock.elapsedRealtime() + delay;
            LogF.d("ccc","异常登录 --需要计算第一次启动的时间");
            LogF.d("ccc","delay2  " + delay);
        }
        LogF.d("ccc","beatRange*1000  " + beatRange * 1000);
        LogF.d("ccc","triggerAtTime  " + triggerAtTime);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action and request code,
        // and setRepeating replaces any alarm set for a matching intent.
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // The repeat interval is always beatRange, whichever first trigger was chosen;
        // ELAPSED_REALTIME alarms do not wake the device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime,
                beatRange * 1000, pendingIntent);
    }

    public void stopHeartBeat()
    {
        LogF.d("ccc","停止心跳执行");
        if (pendingIntent != null)
        {
            Intent intent = new Intent(heartBeatAction);

            // This matches the scheduled PendingIntent by action and request code, so cancelling
            // it removes the alarm; the receiver stays registered.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);

        }
    }

    private class HeartBeatReceiver4Token extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(heartBeatAction))
            {
                LogF.d("ccc","");
                getTokenFromServer();
            }
        }
    }

    public void clearContext()
    {
        // Later calls that read context, such as startHeartBeat, need setContext again first.
        context = null;
    }

    @Override
    public void release()
    {
        // Cancels the alarm first, then unregisters the receiver so no further broadcast reaches
        // this object.
        stopHeartBeat();
        if (heartBeatReceiver != null)
        {
            // the receiver was registered on the application context
            context.getApplicationContext().unregisterReceiver(heartBeatReceiver);
            heartBeatReceiver = null;
        }
    }
}

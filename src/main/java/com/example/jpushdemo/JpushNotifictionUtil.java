/*
 * Builds push notification views for the app. customPushNotification registers a custom layout
 * builder with JPush under a caller-chosen id, so later pushes naming that id are rendered with
 * it. createNotificationChannel instead posts a custom-layout notification under id 2 directly
 * through NotificationManager, creating a channel first on Android 8.0 and later. It then asks
 * Glide to load imageurl into the logo view and repost the notification. Both methods are static
 * and keep no state between calls.
 */
package com.example.jpushdemo;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.valvovel.bonus.utils.LogF;
import com.sobot.glide.request.target.NotificationTarget;
import com.sobot.glide.Glide;

public class JpushNotifictionUtil {


    /** 自动设置的 通知id **/
    public static final int NOTICE_ID_TYPE_0 =  com.valvovel.bonus.R.string.app_name;


    /**
     * 点击通知图标时发送的广播action
     */
    public static final String ACTION_CLOSE_NOTICE = "com.valvovel";
    /**
     * Extra key carrying NOTICE_ID_TYPE_0 in both the activity intent and the broadcast intent
     * built below; NOTICE_ID_TYPE_0 is a string resource id reused as a notice id.
     */
    public static final String NOTICE_ID_KEY = "NOTICE_ID";


    /**
     *   自定义通知栏
     *
     *   参数:notification_builder_id  :builder id
     *   参数:notification_basic_style :自定义layout
     *   参数:notification_custom_layout: 状态栏icon
     *   参数:layout_icon_drawable: layout中的icon
    * */

    public static void customPushNotification(Context context,int notification_builder_id,
                                              int notification_basic_style, int notification_custom_layout,
                                              int layout_icon_drawable) {

        // The icon, title and text ids name views inside the layout passed as
        // notification_basic_style, which the builder fills for each push.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context,  //上下文
                notification_basic_style,                                        //基础Layout
                com.valvovel.bonus.R.id.push_iv_logo,                                //icon的id
                com.valvovel.bonus.R.id.custom_push_notification_title,         //title的id
                com.valvovel.bonus.R.id.custom_push_notification_text);                      //text的id
        builder.statusBarDrawable = notification_custom_layout;                                                 //通知状态栏Icon
        builder.layoutIconDrawable = layout_icon_drawable;                                                //通知栏Layout上Icon
        // Pushes that request notification_builder_id are rendered with this builder; nothing is
        // shown at this point.
        JPushInterface.setPushNotificationBuilder(notification_builder_id, builder);

    }


    /**
     * 创建并显示通知栏
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context mcontext, String mchannelId, String channel_name, int notification_manager_int
            , final String imageurl) {

        // @TargetApi only quiets lint; this runtime check is what keeps the channel API off
        // devices older than Android 8.0.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            LogF.d("utils","8.0以上的版本 ");
            NotificationChannel notificationChannel = new NotificationChannel(
                    mchannelId, channel_name, notification_manager_int);
            NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
            // From 8.0 on a notification needs a channel; creating one with an id that already
            // exists does not add a second channel.
            notificationManager.createNotificationChannel(notificationChannel);

            // This one RemoteViews object serves as both the collapsed and the expanded view, and
            // it is also the view the image target updates later.
            RemoteViews remoteViews = new RemoteViews(mcontext.getPackageName(),
                    com.valvovel.bonus.R.layout.custom_push_notification_icon);
            remoteViews.setImageViewResource(
                    com.valvovel.bonus.R.id.push_iv_logo, com.valvovel.bonus.R.mipmap.ic_launcher);
            remoteViews.setTextViewText(com.valvovel.bonus.R.id.custom_push_notification_title, "收到一条订阅消息");
            remoteViews.setTextViewText(com.valvovel.bonus.R.id.custom_push_notification_text, "一限时秒杀，每天整点更有20零门槛抵扣神卷，等你");
            Notification noti = new NotificationCompat.Builder(mcontext, mchannelId)

                    .setContentTitle("收到一条订阅消息")
                    .setContentText("地铁沿线30万商铺抢购中！")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(com.valvovel.bonus.R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mcontext.getResources(), com.valvovel.bonus.R.drawable.ic_launcher))
                    .setAutoCancel(true)
                   .setCustomBigContentView(remoteViews)
                    .setContent(remoteViews)
                    .build();
            Intent intent  = new Intent(mcontext, MainActivity.class);
            intent.putExtra(NOTICE_ID_KEY,NOTICE_ID_TYPE_0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Tapping the ll_pend view opens MainActivity, with NEW_TASK plus CLEAR_TASK clearing
            // any existing task; the request code is uptimeMillis truncated to an int, so separate
            // calls usually get separate PendingIntents.
            remoteViews.setOnClickPendingIntent(com.valvovel.bonus.R.id.ll_pend, PendingIntent.getActivity(mcontext,
                    (int)SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT));


            // Even if this request code equals the one above, a getBroadcast PendingIntent and a
            // getActivity one do not collide.
            int requestCode = (int)SystemClock.uptimeMillis();
            // Tapping the logo sends a broadcast with action ACTION_CLOSE_NOTICE that carries the
            // same notice id extra.
            Intent newintent = new Intent(ACTION_CLOSE_NOTICE);
            newintent.putExtra(NOTICE_ID_KEY,NOTICE_ID_TYPE_0);

            remoteViews.setOnClickPendingIntent(com.valvovel.bonus.R.id.push_iv_logo, PendingIntent
                    .getBroadcast(mcontext,requestCode, newintent, PendingIntent.FLAG_UPDATE_CURRENT));
            // The fixed id 2 means each call replaces the previous notification from this method
            // instead of adding another.
            notificationManager.notify(2, noti);
            // The target holds the views, the push_iv_logo id, the notification and id 2; once the
            // bitmap arrives, Glide sets it into that view and reposts under id 2, replacing the
            // launcher icon set above.
            NotificationTarget nt = new NotificationTarget(mcontext,
                    remoteViews, com.valvovel.bonus.R.id.push_iv_logo, noti, 2);
            Glide.with(mcontext).load(imageurl).asBitmap().into(nt);


        } else {
            // Before 8.0 no channel is made: NotificationCompat ignores the "subscribe" channel id
            // on these versions, and mchannelId, channel_name and notification_manager_int are not
            // read.
            LogF.d("utils","8.0以下的版本 ");
            NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);

            RemoteViews remoteViews = new RemoteViews(mcontext.getPackageName(),
                    com.valvovel.bonus.R.layout.custom_push_notification_icon);
            remoteViews.setImageViewResource(
                    com.valvovel.bonus.R.id.push_iv_logo, com.valvovel.bonus.R.mipmap.ic_launcher);
            remoteViews.setTextViewText(com.valvovel.bonus.R.id.custom_push_notification_title, "Headline");
            remoteViews.setTextViewText(com.valvovel.bonus.R.id.custom_push_notification_text, "Short Message");
            Notification noti = new NotificationCompat.Builder(mcontext, "subscribe")
                    .setContentTitle("收到一条订阅消息")
                    .setContentText("地铁沿线30万商铺抢购中！")
                    .setContent(remoteViews)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(com.valvovel.bonus.R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mcontext.getResources(), com.valvovel.bonus.R.drawable.ic_launcher))
                    .setAutoCancel(true)
                    .build();

            // Assigning contentView directly makes the built notification show remoteViews, which
            // the image target updates later.
            noti.contentView =remoteViews;
            notificationManager.notify(2, noti);
            NotificationTarget nt = new NotificationTarget(mcontext,
                    remoteViews, com.valvovel.bonus.R.id.push_iv_logo, noti, 2);
            // As in the 8.0 branch, the loaded image replaces the logo and the notification is
            // reposted under id 2.
            Glide.with(mcontext).load(imageurl).asBitmap().into(nt);

        }
    }

}

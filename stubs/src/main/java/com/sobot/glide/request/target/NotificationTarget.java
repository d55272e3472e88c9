// Stand-in for Glide 3's NotificationTarget, Sobot-shaded (com.sobot.glide.request.target): puts the bitmap into a notification.
package com.sobot.glide.request.target;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.sobot.glide.request.animation.GlideAnimation;

public class NotificationTarget extends SimpleTarget<Bitmap> {

    private final Context context;
    private final RemoteViews remoteViews;
    private final int viewId;
    private final Notification notification;
    private final int notificationId;

    /**
     * Glide's constructor throws on a null context, RemoteViews or Notification; this stub stores
     * them unchecked, so a null fails only when a bitmap arrives.
     */
    public NotificationTarget(Context context, RemoteViews remoteViews, int viewId,
                              Notification notification, int notificationId) {
        this.context = context;
        this.remoteViews = remoteViews;
        this.viewId = viewId;
        this.notification = notification;
        this.notificationId = notificationId;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        remoteViews.setImageViewBitmap(viewId, resource);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }
}

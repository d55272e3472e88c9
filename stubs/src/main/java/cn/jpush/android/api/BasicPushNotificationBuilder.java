// Stand-in for JPush's BasicPushNotificationBuilder (cn.jpush.android.api): notification style settings.
package cn.jpush.android.api;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
}

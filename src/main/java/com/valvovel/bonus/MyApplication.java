/*
 * Prepares process-wide services when the app starts. attachBaseContext runs first, installing
 * MultiDex and then stopping the finalizer watchdog. onCreate starts bug reporting, hands push,
 * download, share, analytics, dialog-style and X5 browser setup to a background thread, and sets
 * up logging, the global context, the network receiver and the database on the main thread.
 * Because that background work runs concurrently, those SDKs may not be ready when onCreate
 * returns. The static DAO session and the three GreendaoManager fields are shared database handles
 * for other code, and they are null until onCreate has run.
 */
package com.valvovel.bonus;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;
import com.valvovel.bonus.db.GreendaoManager;
import com.valvovel.bonus.gen.BonusDaoMaster;
import com.valvovel.bonus.gen.BonusDaoSession;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.receiver.NetStateReceiver;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.logger.AndroidLogTool;
import com.valvovel.bonus.utils.logger.Logger;
import com.kongzue.dialog.v2.DialogSettings;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    /**
     * Assigned only by initGreenDao and handed out through getDaoInstant.
     */
    public static BonusDaoSession daoSession;
    /**
     * Each of these three managers wraps the DAO of one table from the same daoSession.
     */
    public static GreendaoManager greendaoManager4BaseList;
    public static GreendaoManager greendaoManager4AndroidList;
    public static GreendaoManager greendaoManager4IncidentList;
    @Override
    public void onCreate() {
        super.onCreate();

        // This runs on the main thread, before the background task is queued.
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 2);

        //异步初始化
        Executors.newCachedThreadPool().execute(new Runnable() {

            @Override
            public void run() {

                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                // 初始化极光推送
                JPushInterface.setDebugMode(true);    //设置开启日志
                JPushInterface.init(MyApplication.this);
                FileDownloader.setup(MyApplication.this);

                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                OkHttpUtils.getInstance().getOkHttpClient();
                // 友盟日志
                MyMobclickAgent.init(MyApplication.this);

                DialogSettings.type = DialogSettings.TYPE_MATERIAL;

                //QBrowser
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean b) {
                        Log.d("app", " onViewInitFinished is " + b);
                    }

                    @Override
                    public void onCoreInitFinished() {

                    }
                };

                // X5 setup continues asynchronously; the callback only logs whether view
                // initialisation succeeded.
                QbSdk.initX5Environment(getApplicationContext(), cb);

            }
        });

        // Log output uses the given tag, shows two stack frames after skipping two offset frames,
        // and omits thread info.
        Logger.init("Bonus-Android").methodCount(2).hideThreadInfo().methodOffset(2).logTool(new AndroidLogTool());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        ManagerFactory.getInstance().setContext(this); // 设置全局Context
        NetStateReceiver.registerNetworkStateReceiver(this);  // 注册网络状态广播接收者
        // This must come before the next three lines, which dereference daoSession and would throw
        // a NullPointerException if it were still null.
        initGreenDao();
        greendaoManager4BaseList = new GreendaoManager<>(daoSession.getUserBaseListDao());
        greendaoManager4AndroidList = new GreendaoManager<>(daoSession.getAndroidListDao());
        greendaoManager4IncidentList = new GreendaoManager<>(daoSession.getIncidentListDao());
    }

    private class CrashHandler implements Thread.UncaughtExceptionHandler {
        private Context context;

        private CrashHandler(Context context) {
            this.context = context;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            ex.printStackTrace();
            System.out.println("-UncaughtExceptionHandler--->" + "请注意系统异常退出");
            try {
                MyMobclickAgent.onKillProcess(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化GreenDao(数据库)
     */
    private void initGreenDao() {
        BonusDaoMaster.DevOpenHelper helper = new BonusDaoMaster.DevOpenHelper(this, "shop.db", null);
        // Opening for writing creates the "shop.db" file if it is absent.
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        BonusDaoMaster mDaoMaster = new BonusDaoMaster(writableDatabase);
        daoSession = mDaoMaster.newSession();
    }

    /**
     * 提供方法给别的模块使用
     */
    public static BonusDaoSession getDaoInstant() {
        // Returns null if called before onCreate has run initGreenDao.
        return daoSession;
    }

    /**
     * 启用MultiDex，解决方法数65535限制问题
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the time onCreate runs.
        MultiDex.install(this);
        fix();
    }

    /**
     * 停止FinalizerWatchdogDaemon，避免finalize超时抛异常
     */
    public static void fix() {
        try {
            // Looks up the watchdog class by name, takes stop() from its superclass, reads the
            // static INSTANCE and invokes stop on it. If any step is missing on a given runtime,
            // the Throwable is only printed and startup continues.
            Class daemonClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method stop = daemonClass.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            Field field = daemonClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object keepAliveObject = field.get(null);
            stop.invoke(keepAliveObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}

/*
 * Keeps a process-wide list of live activities and finishes groups of them on demand. Callers add
 * and remove entries through addActivity and remove. The finish helpers walk a copy of the list,
 * call finish and drop each finished entry, so the list is updated before onDestroy runs. Matching
 * is by exact class, except in the pay-bill exit, which uses instanceof.
 */
package com.valvovel.bonus.utils;

import android.app.Activity;

import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4PayBillNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局 Activity 栈管理，BaseActivity 创建时加入、销毁时移除
 */
public class GlobalActivityManageUtil {

    private static GlobalActivityManageUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    private GlobalActivityManageUtil() {
    }

    /**
     * Lazily created single instance; synchronized so two threads cannot create two.
     */
    public static synchronized GlobalActivityManageUtil getInstance() {
        if (instance == null) {
            instance = new GlobalActivityManageUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 该类的 Activity 是否还在栈中
     */
    public boolean activityIsExit(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // Exact class match, so an instance of a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭除 keep 类以外的所有 Activity（keep 为 null 时全部关闭）
     */
    private void finishAllBut(Class<? extends Activity> keep) {
        // Iterating a copy lets the loop remove entries without a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // With keep null every entry is finished; otherwise every instance of exactly that
            // class survives.
            if (keep == null || activity.getClass() != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * 退出应用
     */
    public void exit() {
        finishAllBut(null);
    }

    /**
     * 回到主页面
     */
    public void exit2MainActivity() {
        finishAllBut(Activity4MainEntrance.class);
    }

    /**
     * 支付完成后关闭收银台
     */
    public void exit4ActivityPayBillNew() {
        for (Activity activity : new ArrayList<>(activities)) {
            // instanceof also catches subclasses of Activity4PayBillNew.
            if (activity instanceof Activity4PayBillNew) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * 关闭 cls 及其上下打开的页面，只留主页面
     */
    public void exit4ActivityAll(Class<? extends Activity> cls) {
        // cls is only logged, so the result is the same as exit2MainActivity.
        LogF.d("GlobalActivityManageUtil", "exit4ActivityAll from " + cls.getSimpleName());
        finishAllBut(Activity4MainEntrance.class);
    }
}

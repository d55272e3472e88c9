/*
 * Keeps a process-wide singleton holding two registries: manager objects keyed by class, and
 * data-change listeners keyed by bean class. getManager creates a manager on first request by
 * reflection, passes it the context stored through setContext, calls init and caches it.
 * removeManager takes it out of the cache and calls release, so the next request builds a fresh
 * one. setContext should therefore run before the first getManager, since each manager receives
 * whatever context is stored when it is created. The notify methods call back only the listeners
 * registered under exactly the given class.
 */
package com.valvovel.bonus.manage;

import android.content.Context;

import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.utils.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管理器Helper类，管理所有的manager
 */
public class ManagerFactory {

    /**
     * Read each time a manager is created; managers created earlier keep the context they were
     * given then.
     */
    private Context context;

    /**
     * Synchronized map for single get and put calls; creation and removal also lock on the class
     * object.
     */
    private Map<Class<? extends BaseManage>, BaseManage> managers = Collections.synchronizedMap(new HashMap<Class<? extends BaseManage>, BaseManage>());

    public void setContext(Context context) {
        this.context = context;
    }

    protected ManagerFactory() {

    }


    /**
     * Returns null when reflective creation fails with one of the three caught exceptions;
     * exceptions thrown by setContext or init propagate, and nothing is cached in that case.
     */
    public <T extends BaseManage> T getManager(Class<T> key) {
        BaseManage m = managers.get(key);
        // The fast path reads without the class lock; the recheck under the lock stops two threads
        // from both creating a manager for the same key.
        if (m == null) {
            synchronized (ManagerFactory.class) {
                m = managers.get(key);
                if (m == null) {
                    try {
                        // Reloads the class by name and calls its no-argument constructor, so
                        // every manager class needs an accessible no-arg constructor.
                        final Class<?> managerClass = Class.forName(key.getName());
                        m = (BaseManage) managerClass.newInstance();
                        // Context and init are applied before the instance is cached, so other
                        // threads only find managers that have been initialised.
                        m.setContext(context);
                        m.init();
                        managers.put(key, m);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Unchecked cast; it is sound because each map entry is stored under its own class key.
        return (T) m;

    }


    public void removeManager(Class<? extends BaseManage> key) {
        // Calls getClass on the context, so setContext must have been called with a non-null
        // context before removal.
        LogF.d("neicunxielou", "ManagerFactory  removeManager mApplicationContext.getClass() ===" + context.getClass());
        BaseManage m = managers.get(key);
        if (m == null) {
            return;
        }
        // Rechecks under the same lock that getManager uses, so a removal cannot interleave with a
        // creation for the same key.
        synchronized (ManagerFactory.class) {
            m = managers.get(key);
            if (m == null) {
                return;
            } else {
                try {
                    // Removed before release, so a getManager call after this point builds a new
                    // instance instead of returning the released one; any exception from release
                    // is printed and swallowed.
                    managers.remove(key);
                    m.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    private static ManagerFactory instance;

    /**
     * Lazily creates the single instance; the unlocked check returns quickly once it exists, and
     * the locked recheck stops two threads from creating two instances.
     */
    public static ManagerFactory getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ManagerFactory.class) {
            if (instance == null) {
                instance = new ManagerFactory();
            }
            return instance;
        }
    }


    private static final String TAG = "s";

    /**
     * Callbacks fired by the notify methods below for one bean class.
     */
    public interface DataListener {
        void onAdd(List<? extends BaseBean> data);

        void onUpdate(String id, BaseBean data);

        void onDelete(String id, BaseBean data);
    }

    /**
     * Plain HashMap from bean class to listeners in the order they were registered.
     */
    private Map<Class<? extends BaseBean>, List<DataListener>> dataListeners = new HashMap<>();

    /**
     * Registering the same listener twice adds it twice, so it is then called twice for each
     * notification.
     */
    public void registerListener(Class<? extends BaseBean> key, DataListener listener) {
        List<DataListener> listeners = dataListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        dataListeners.put(key, listeners);
        if (LogF.DEBUG) {
            LogF.d(TAG, "regist data listener,key = " + key + ",value = " + listener);
        }
    }

    /**
     * Removes every occurrence of the listener, compared by identity, under all keys; emptied
     * lists stay in the map.
     */
    public void unregisterListener(DataListener listener) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "unRegist data listener,listener = " + listener);
        }
        for (Map.Entry<Class<? extends BaseBean>, List<DataListener>> entry : dataListeners.entrySet()) {
            List<DataListener> l = entry.getValue();
            if (l == null) {
                continue;
            }
            Iterator<DataListener> iterator = l.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove();
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "unRegist data listener,has removed = " + listener);
                    }
                }
            }
        }
    }


    /**
     * 通知数据修改
     */
    public void notifyUpdate(Class<? extends BaseBean> clz, String id, BaseBean data) {
        // Scans every entry and matches keys by identity, so listeners registered for a superclass
        // or subclass of clz are not called.
        for (Map.Entry<Class<? extends BaseBean>, List<DataListener>> entry : dataListeners.entrySet()) {
            if (entry.getKey() == clz) {
                List<DataListener> dataListeners = entry.getValue();
                if (dataListeners != null) {
                    for (DataListener l : dataListeners) {
                        l.onUpdate(id, data);
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "notifyUpdate,data = " + data);
                        }
                    }
                }
            }
        }
    }

    /**
     * 通知数据删除
     */
    public void notifyDelete(Class<? extends BaseBean> clz, String id, BaseBean data) {
        // Same exact-class matching as notifyUpdate, calling onDelete with the given id and bean.
        for (Map.Entry<Class<? extends BaseBean>, List<DataListener>> entry : dataListeners.entrySet()) {
            if (entry.getKey() == clz) {
                List<DataListener> dataListeners = entry.getValue();
                if (dataListeners != null) {
                    for (DataListener l : dataListeners) {
                        l.onDelete(id, data);
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "notifyDelete,data = " + data);
                        }
                    }
                }
            }
        }
    }

    /**
     * 通知数据添加
     */
    public void notifyAdd(Class<? extends BaseBean> clz, List<? extends BaseBean> data) {
        // Passes the same list object to every matching listener; data may be null, which the size
        // log below treats as 0.
        for (Map.Entry<Class<? extends BaseBean>, List<DataListener>> entry : dataListeners.entrySet()) {
            if (entry.getKey() == clz) {
                List<DataListener> dataListeners = entry.getValue();
                if (dataListeners != null) {
                    for (DataListener l : dataListeners) {
                        l.onAdd(data);
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "notifyAdd,data = " + data + ",size  = " + (data == null ? 0 : data.size()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the single bean, even a null one, in a one-element list so that listeners only need
     * onAdd.
     */
    public void notifyAddOne(Class<? extends BaseBean> clz, BaseBean data) {
        List<BaseBean> list = new ArrayList<>();
        list.add(data);
        notifyAdd(clz, list);
    }

}

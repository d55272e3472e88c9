/*
 * Relays connectivity broadcasts to a static list of NetChangeObserver instances.
 * registerNetworkStateReceiver registers one shared receiver on the application context, and
 * registerObserver and removeRegisterObserver edit the list. On each broadcast, onReceive reads
 * the current state through NetUtils. It then calls onNetConnected with the network type, or
 * onNetDisConnect, on every observer.
 */
package com.valvovel.bonus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:网络状态广播接收者，网络变化时通知所有 NetChangeObserver</p>
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetStateReceiver";
    /**
     * Static, so observers stay registered across receiver instances and remain reachable until
     * they are removed.
     */
    private static final List<NetChangeObserver> observers = new ArrayList<>();
    private static NetStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = NetUtils.isNetworkConnected(context);
        NetUtils.NetType type = NetUtils.getAPNType(context);
        LogF.d(TAG, "network connected = " + connected + ", type = " + type);
        // Iterates over a copy, so an observer can register or remove itself during the callback
        // without a ConcurrentModificationException.
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (connected) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    /**
     * 注册网络状态广播（在 Application 中调用一次）
     */
    public static void registerNetworkStateReceiver(Context context) {
        // The null check turns repeat calls into no-ops, so only one receiver is registered. Using
        // the application context keeps the registration from being tied to an activity.
        if (receiver == null) {
            receiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        // Null and duplicate observers are ignored, so each observer gets at most one callback per
        // broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }
}

/*
 * Empty default handlers for network connect and disconnect events, for subclasses to override.
 */
package com.valvovel.bonus.receiver;

import com.valvovel.bonus.utils.NetUtils;

/**
 * <p>Description:网络连接状态变化观察类</p>
 */
public class NetChangeObserver {
    public void onNetConnected(NetUtils.NetType type) {
    }

    public void onNetDisConnect() {

    }
}

/*
 * Keeps one lazily created poller that checks a FelicaSession on a Timer every 30 ms. When
 * requestResponse returns null, the task stops polling and closes the session. startPolling first
 * cancels any earlier timer, so only the latest session is polled.
 */
package com.alberio.library.nfc;

import com.alberio.library.nfc.FelicaFrame.FelicaSession;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Nfc标签轮询
 */
public class TagPoller {
   //当前实例
    private static TagPoller instance;
    //轮询定时器
    Timer timer;
    //任务
    TimerTask task;

    private TagPoller() {
    }
    // 获取TagPoller单例
    public static TagPoller getInstance() {
        if (instance == null) {
            instance = new TagPoller();
        }
        return instance;
    }
    // 开始轮询标签
    public synchronized void startPolling(final FelicaSession session) {
        // Cancelling first means a new start replaces the previous timer instead of running
        // alongside it.
        stopPolling();
        // 新建Timer
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // 标签无响应时停止轮询并关闭连接
                if (session.requestResponse() == null) {
                    // This runs on the timer's own thread, so polling is cancelled from inside its
                    // own task before the session is closed.
                    stopPolling();
                    session.close();
                }
            }
        };
        timer.schedule(task, 0, 30); // 开始轮询标签
    }
    // 停止轮询标签
    public synchronized void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }




}

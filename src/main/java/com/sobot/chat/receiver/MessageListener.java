package com.sobot.chat.receiver;

/**
 * 收取消息监听器
 */
public interface MessageListener {

    /**
     * 收到消息
     */
    void onReceiveMessage(int length);
}

// Stand-in for the Sobot chat SDK's ZhiChiMessage (com.sobot.chat.api.model): a server reply.
package com.sobot.chat.api.model;

public class ZhiChiMessage {

    private String code;

    public String getCode() {
        return code;
    }
}

// Stand-in for the Sobot chat SDK's FileInfo (com.sobot.chat.api.model): the chat ids an upload belongs to.
package com.sobot.chat.api.model;

public class FileInfo {

    private String cid;
    private String uid;

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }
}

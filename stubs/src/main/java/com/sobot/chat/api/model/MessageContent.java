// Stand-in for the Sobot chat SDK's MessageContent (com.sobot.chat.api.model): a message's body.
package com.sobot.chat.api.model;

public class MessageContent {

    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

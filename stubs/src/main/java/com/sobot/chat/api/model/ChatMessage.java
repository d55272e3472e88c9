// Stand-in for the Sobot chat SDK's ChatMessage (com.sobot.chat.api.model): one chat message.
package com.sobot.chat.api.model;

public class ChatMessage {

    private MessageContent content;
    private String id;
    private String type;

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}

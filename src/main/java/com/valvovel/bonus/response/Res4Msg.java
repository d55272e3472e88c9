/*
 * Holds a list of Bean4Message items, and toString prints it under the label messageList rather
 * than the field name messages.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Message;

import java.util.List;

public class Res4Msg extends BaseResponse {

    public List<Bean4Message> messages;

    @Override
    public String toString() {
        return "Res4Msg{" +
                "messageList=" + messages +
                '}';
    }
}

/*
 * Response payload whose only addition to BaseResponse is a list of message beans.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Message;

import java.util.List;

public class Res4ProductInfo extends BaseResponse{

    public List<Bean4Message> messageList;

}

/*
 * Common fields inherited by the response classes: a result code, paging objects and message text,
 * filled in when Gson parses JSON into a subclass.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Page;
import com.valvovel.bonus.bean.Bean4PageObj;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    /**
     * description:响应码
     */
    public int code;

    /**
     * 一些参数信息
     */
    public Bean4Page page;

    /**
     * 一些参数信息
     */
    public Bean4PageObj pageObj;

    /**
     * 错误说明
     */
    public String desc;

    public String msg;

    @Override
    public String toString() {
        // msg and pageObj are not included in this string.
        return "BaseResponse{" +
                "code=" + code +
                ", page=" + page +
                ", desc='" + desc + '\'' +
                '}';
    }
}

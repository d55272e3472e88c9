/*
 * Serializable holder for the user id, token, client details and version. The Params classes in
 * this package inherit these fields, and clientType starts at 1.
 */
package com.valvovel.bonus.bean.params;

import java.io.Serializable;

/**
 * Description : 请求参数的基类
 */
public class BaseParams implements Serializable {

    public int userId;
    public String token;
    public String browser;
    public String ppInfo;
    public int clientType = 1;  //Android或IOS
    public String version;

    /**
     * Prints all six fields. Subclasses that end with super.toString() add this text after their
     * own fields.
     */
    @Override
    public String toString() {
        return "BaseParams{" +
                "userId=" + userId +
                ", token='" + token + '\'' +
                ", browser='" + browser + '\'' +
                ", ppInfo='" + ppInfo + '\'' +
                ", clientType='" + clientType + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}

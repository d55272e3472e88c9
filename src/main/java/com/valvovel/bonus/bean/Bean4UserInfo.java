/*
 * Serializable login result holding a user id, a name, session strings, a client type and the app
 * version; userName defaults to an empty string and clientType to 1.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

/**登录后返回的信息*/
public class Bean4UserInfo extends BaseBean implements Serializable {

    public int userId;
    public String userName="";//用户名称
    public String ppInfo;//登录状态 pp_user_info
    public String token;//单点登录字段
    public String browser;//运营商(开发者)
    public int clientType=1;//请求来源
    public String version;//APP版本

    /**
     * Used as the mobile number when grabbing coupons; it is the one field toString leaves out.
     */
    public String LoginName;

    @Override
    public String toString() {
        // Appends super.toString() after the closing brace.
        return "Bean4UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", ppInfo='" + ppInfo + '\'' +
                ", token='" + token + '\'' +
                ", browser='" + browser + '\'' +
                ", clientType=" + clientType +
                ", version='" + version + '\'' +
                "} " + super.toString();
    }
}

/*
 * Response describing a logged-in user: id, token, login name, failure code, logout time and a
 * remark.
 */
package com.valvovel.bonus.response;

public class Res4UserInfo extends BaseResponse {
    /**
     * Primitive int, so it reads 0 when the value is not set, never null.
     */
    public int userId;
    public String ppInfo;
    public String token;
    public String loginName;
    public String failCode;
    public String logoutTime;
    public String remark;

    /**
     * Prints every added field except remark; inherited response fields are not printed.
     */
    @Override
    public String toString() {
        return "Res4UserInfo{" +
                "userId=" + userId +
                ", ppInfo='" + ppInfo + '\'' +
                ", token='" + token + '\'' +
                ", loginName='" + loginName + '\'' +
                ", failCode='" + failCode + '\'' +
                ", logoutTime='" + logoutTime + '\'' +
                '}';
    }
}

/*
 * Holds a user profile result as twelve String fields: code and msg, status and type, gender,
 * province and city, two certification flags, user id, nick name and avatar. Every value, the
 * flags included, is kept as text, so callers compare strings rather than booleans. It extends no
 * base bean, and toString prints all twelve fields.
 */
package com.valvovel.bonus.bean;


public class Bean4ZFBUserInfo {



    public String msg;
    public String user_status;
    public String code;
    public String user_type;
    public String gender;
    public String province;
    public String city;
    public String is_certified;
    public String user_id;
    public String nick_name;
    public String avatar;
    public String is_student_certified;

    @Override
    public String toString() {
        return "Bean4ZFBUserInfo{" +
                "msg='" + msg + '\'' +
                ", user_status='" + user_status + '\'' +
                ", code='" + code + '\'' +
                ", user_type='" + user_type + '\'' +
                ", gender='" + gender + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", is_certified='" + is_certified + '\'' +
                ", user_id='" + user_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", is_student_certified='" + is_student_certified + '\'' +
                '}';
    }
}

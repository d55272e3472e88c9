package com.valvovel.bonus.bean;

/**
 * 用户基本信息（greenDAO 实体，表由 gen/Bean4UserBaseListDao 管理），登录后随 Params4AddData 上传
 */
public class Bean4UserBaseList {
    public Long id;
}

package com.valvovel.bonus.bean;

/**
 * 用户安卓机信息（greenDAO 实体，表由 gen/Bean4AndroidListDao 管理），登录后随 Params4AddData 上传
 */
public class Bean4AndroidList {
    public Long id;
}

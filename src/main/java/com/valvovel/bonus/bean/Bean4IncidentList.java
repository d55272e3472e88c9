package com.valvovel.bonus.bean;

/**
 * 用户事件记录（greenDAO 实体，表由 gen/Bean4IncidentListDao 管理），登录后随 Params4AddData 上传
 */
public class Bean4IncidentList {
    public Long id;
    public int userId;
}

/*
 * Extends the base fields with three lists of user, Android and incident entries. Each list is
 * created empty at construction, so callers can add to it straight away without a null check.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4AndroidList;
import com.valvovel.bonus.bean.Bean4IncidentList;
import com.valvovel.bonus.bean.Bean4UserBaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 上传报名信息的请求参数
 */

public class Params4AddData extends BaseParams {
    public List<Bean4UserBaseList> dataUserBaseList = new ArrayList<>();        //用户基本信息
    public List<Bean4AndroidList> dataUserAndroidList = new ArrayList<>();      //用户安卓机信息
    public List<Bean4IncidentList> dataUserIncidentList = new ArrayList<>();    //用户事故单信息
}

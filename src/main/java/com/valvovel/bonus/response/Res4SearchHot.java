/*
 * Response holding a list of module configuration details; the list has no initializer and stays
 * null until set.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ModuleConfigDetail;

import java.util.List;

public class Res4SearchHot extends BaseResponse {
    public List<Bean4ModuleConfigDetail> ModuleConfigDetailList;
}

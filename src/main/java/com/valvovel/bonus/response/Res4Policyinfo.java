/*
 * Carries one Bean4policyInfo object in policyInfo beside the BaseResponse fields.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4policyInfo;

public class Res4Policyinfo extends BaseResponse {

    public Bean4policyInfo policyInfo;
}

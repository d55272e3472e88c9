/*
 * Starts data as a new Bean4QueryOpearator, so the field is non-null before any assignment.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4QueryOpearator;

public class Res4QueryOpearator extends BaseResponse {
    public Bean4QueryOpearator data=new Bean4QueryOpearator();
}

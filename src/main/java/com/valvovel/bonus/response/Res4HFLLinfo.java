/*
 * Carries a list of Bean4HFLLinfo entries beside the BaseResponse fields, and toString prints that
 * list.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4HFLLinfo;

import java.util.List;

public class Res4HFLLinfo extends BaseResponse {
    public List<Bean4HFLLinfo> list;

    @Override
    public String toString() {
        return "Res4HFLLinfo{" +
                "list=" + list +
                '}';
    }
}

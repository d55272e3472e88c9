/*
 * Wraps a list of Bean4IntegralChannelData items in data. The list has no default, so it stays
 * null unless assigned.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4IntegralChannelData;

import java.util.List;

public class Res4IntegralQueryChannel extends BaseResponse{
    public List<Bean4IntegralChannelData> data;

    @Override
    public String toString() {
        return "Res4IntegralQueryChannel{" +
                "data=" + data +
                '}';
    }
}

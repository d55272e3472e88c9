/*
 * Response holding a list of supported cities, which starts empty, and a custom string form for
 * logging.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4SupportCity;

import java.util.ArrayList;
import java.util.List;

public class Res4SupportCity extends BaseResponse {

    public List<Bean4SupportCity> list = new ArrayList<Bean4SupportCity>();

    /**
     * Prints the inherited code, page and desc fields together with the list, so the base class
     * must expose those three fields.
     */
    @Override
    public String toString() {
        return "Res4SupportCity{" +
                "code=" + code +
                ", list=" + list +
                ", page=" + page +
                ", desc='" + desc + '\'' +
                '}';
    }
}

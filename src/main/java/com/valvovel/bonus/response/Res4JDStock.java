/*
 * Holds Bean4JDStock entries in a list that starts empty rather than null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4JDStock;

import java.util.ArrayList;
import java.util.List;

public class Res4JDStock extends BaseResponse{
    public List<Bean4JDStock> stockInfo = new ArrayList<>();
}

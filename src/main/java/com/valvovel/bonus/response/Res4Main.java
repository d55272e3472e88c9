/*
 * Pairs an int total with a list of Bean4MallTemplate items that starts empty, not null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4MallTemplate;

import java.util.ArrayList;
import java.util.List;

public class Res4Main extends BaseResponse {

    public int total;

    public List<Bean4MallTemplate> mallTemplate = new ArrayList<>();

}

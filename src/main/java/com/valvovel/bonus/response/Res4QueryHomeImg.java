/*
 * Holds a list of strings in data that starts empty, not null.
 */
package com.valvovel.bonus.response;

import java.util.ArrayList;
import java.util.List;

public class Res4QueryHomeImg extends BaseResponse {

    public List<String> data=new ArrayList<>();

}

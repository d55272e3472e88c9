/*
 * Holds Bean4SZT cards and description strings in two lists that both start empty rather than
 * null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4SZT;

import java.util.ArrayList;
import java.util.List;

public class Res4SZT extends BaseResponse {
    public List<Bean4SZT> cardList=new ArrayList<>();
    public List<String> descList=new ArrayList<>();
}

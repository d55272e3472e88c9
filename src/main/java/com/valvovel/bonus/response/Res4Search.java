/*
 * Response holding a list of product search results; the list is null until something fills it.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ProductSearch;

import java.util.List;


public class Res4Search extends BaseResponse {
    public List<Bean4ProductSearch> productSearchList;
}

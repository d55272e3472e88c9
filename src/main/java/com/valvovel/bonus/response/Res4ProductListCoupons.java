/*
 * Holds Bean4ProductSearch results in a list that starts empty rather than null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ProductSearch;

import java.util.ArrayList;
import java.util.List;

public class Res4ProductListCoupons extends BaseResponse {

    public List<Bean4ProductSearch> list = new ArrayList<>();
}

/*
 * Search response: the BaseResponse fields plus the search result in data.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4SearchData;
import com.valvovel.bonus.response.BaseResponse;

public class Res4SearchNew extends BaseResponse{
    public Bean4SearchData data;
}

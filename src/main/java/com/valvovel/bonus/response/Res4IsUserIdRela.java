/*
 * Carries one Bean4ScoreAccountResult in scoreAccountResult alongside the BaseResponse fields.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ScoreAccountResult;

public class Res4IsUserIdRela extends BaseResponse {
    public Bean4ScoreAccountResult scoreAccountResult;
}

/*
 * Response that wraps one update-info bean in its data field.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4UpdateInfo;

public class Res4UpdateInfo extends BaseResponse {
    /**
     * Activity4About.checkUpdate treats a null data value, or an upgradeMode of 0, as "already
     * current".
     */
    public Bean4UpdateInfo data;
}

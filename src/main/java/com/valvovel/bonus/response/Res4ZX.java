/*
 * Response wrapping a single pay-URL bean.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ZXPayUrl;

public class Res4ZX extends BaseResponse {

	public Bean4ZXPayUrl payUrl;

}

/*
 * Response carrying an order's number, its status and the card number tied to it, on top of the
 * inherited response fields.
 */
package com.valvovel.bonus.response;

public class Res4SZTCardInfo extends BaseResponse {

	public String orderNo;
	public String orderStatus;
	public String sztCardNo;
	
}

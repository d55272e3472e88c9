/*
 * Response whose only added field is a single string value on top of the inherited fields.
 */
package com.valvovel.bonus.response;

public class Res4SZTOrderCount extends BaseResponse {

	public String value;
	
}

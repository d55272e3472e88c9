/*
 * Response carrying a request XML string and an action string.
 */
package com.valvovel.bonus.response;

public class Res4UserAuthorize extends BaseResponse {
    public String requestXml;
    public String action;
}

/*
 * One channel entry: numeric id, name, method, status, logo, channelIsPlite and supportCaptcha
 * values, plus the coded captchaType, channelType and queryStatus fields and a channelTypeNameOwn
 * label.
 */
package com.valvovel.bonus.bean;

public class Bean4IntegralChannelData2 extends BaseBean {

	public int channelId;
	public String channelName;
	public String channelMethod;
	public int channelStatus;
	public String channelLogo;
	public int channelIsPlite;
	public int supportCaptcha;
	/**
	 * All three coded fields list codes starting at 1, so a field that was never set holds 0 and
	 * matches no listed code.
	 */
	public int captchaType;//验证码类型 CaptchaTypeEnum [1=暂无验证码,2=图形验证码,3=短信验证码:4=图形+短信验证码]
	public int channelType;//渠道类型 ChannelTypeEnum [1=三方,2=三体认证,3=工信部运营商]
	public int queryStatus;//1：可以查询；2：可以授权查询；   3：无法查询；
	/**
	 * The one field that toString does not print.
	 */
	public String channelTypeNameOwn;

	@Override
	public String toString() {
		return "Bean4IntegralChannelData2{" +
				"channelId=" + channelId +
				", channelName='" + channelName + '\'' +
				", channelMethod='" + channelMethod + '\'' +
				", channelStatus=" + channelStatus +
				", channelLogo='" + channelLogo + '\'' +
				", channelIsPlite=" + channelIsPlite +
				", supportCaptcha=" + supportCaptcha +
				", captchaType=" + captchaType +
				", channelType=" + channelType +
				", queryStatus=" + queryStatus +
				'}';
	}
}

/*
 * Groups Bean4IntegralChannelData2 channels under one channelTypeName; for standard lists,
 * toString prints each element through its own toString.
 */
package com.valvovel.bonus.bean;

import java.util.List;

public class Bean4IntegralChannelData extends BaseBean {

	public String channelTypeName;
	public List<Bean4IntegralChannelData2> channelData;

	@Override
	public String toString() {
		return "Bean4IntegralChannelData{" +
				"channelTypeName='" + channelTypeName + '\'' +
				", channelData=" + channelData +
				'}';
	}
}

/*
 * Holds name, msgCode, scoreValue, receiveMoble and url as strings; toString prints all five,
 * msgCode and receiveMoble included.
 */
package com.valvovel.bonus.bean;

public class Bean4HFLLinfo extends BaseBean {
	public String name;
	public String msgCode;
	public String scoreValue;
	public String receiveMoble;
	public String url;
	@Override
	public String toString() {
		return "Bean4HFLLinfo{" +
				"name='" + name + '\'' +
				", msgCode='" + msgCode + '\'' +
				", scoreValue='" + scoreValue + '\'' +
				", receiveMoble='" + receiveMoble + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}

/*
 * An order id string with a pinfo list of Bean4ProductItem entries, initialized empty.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4InfoJD extends BaseBean {
	public List<Bean4ProductItem> pinfo = new ArrayList<>();
	public String cOrderId;
}

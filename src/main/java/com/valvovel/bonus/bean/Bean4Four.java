/*
 * Wraps a list of Bean4QueryAd entries, initialized empty so a new instance holds zero entries.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4Four extends BaseBean {
	public List<Bean4QueryAd> list = new ArrayList<>();
}

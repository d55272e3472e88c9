/*
 * Wraps a list of Bean4Msg, initialized empty so a new instance holds zero messages.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4MsgOne extends BaseBean {
	public List<Bean4Msg> messages = new ArrayList<>();
}

/*
 * Groups a Bean4ListGame list under one py string; listGame starts null until assigned.
 */
package com.valvovel.bonus.bean;

import java.util.List;

public class Bean4Game extends BaseBean {
	public String py;
	public List<Bean4ListGame> listGame;

}

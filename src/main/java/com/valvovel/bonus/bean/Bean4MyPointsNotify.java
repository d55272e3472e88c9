/*
 * Carries one int amount; toString prints only that amount.
 */
package com.valvovel.bonus.bean;

public class Bean4MyPointsNotify extends BaseBean {
	public int amount;

	@Override
	public String toString() {
		return "Bean4MyPointsNotify{" +
				"amount=" + amount +
				'}';
	}
}

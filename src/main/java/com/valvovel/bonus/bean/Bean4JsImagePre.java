/*
 * Serializable pair of an image string list and an index into it; for example, index 2 with three
 * entries points at the last one.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;
import java.util.List;

public class Bean4JsImagePre implements Serializable {
	public int index;
	public List<String> imgArr;

	@Override
	public String toString() {
		return "Bean4JsImagePre{" +
				"index=" + index +
				", imgArr=" + imgArr +
				'}';
	}
}

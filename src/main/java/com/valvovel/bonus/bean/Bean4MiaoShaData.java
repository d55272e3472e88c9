/*
 * A list of Bean4MiaoShaProduct entries, started empty, with its pageObj paging data.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4MiaoShaData extends BaseBean {
	public List<Bean4MiaoShaProduct> list = new ArrayList();
	public Bean4PageObj pageObj;

}

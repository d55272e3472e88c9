package com.valvovel.bonus.bean;

/**
 * An unset type reads 0, the case in which pageUrl is absent.
 */
public class Bean4NewFuncModuleList extends BaseBean {
	//type 非0存在,type 为0 access adverturl 不存在
	public int type; // type == 1 为跳转当前功能模块, 则subId 存在;其它跳转access
	public String icon;
	public String moduleName;
	public String pageUrl; // type != 0 则存在
	public String tempName;
	public String subjectName;
	public String subjectId;
}

/*
 * Holds four plain string fields: str, str1, msg and btnstr.
 */
package com.valvovel.bonus.bean;

public class Bean4Test extends BaseBean {
    public String str;
    public String str1;

    public String msg;
    public String btnstr;
}

/*
 * Holds a name, an int detail and an int type; fields only.
 */
package com.valvovel.bonus.bean;

/** 金币流水对象
*/
public class Bean4Channel extends BaseBean {

    public String name;
    public int detail;
    public int type;

}

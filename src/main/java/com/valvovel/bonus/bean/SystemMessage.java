/*
 * Empty subclass that adds no fields of its own to BaseBean.
 */
package com.valvovel.bonus.bean;

public class SystemMessage extends BaseBean {
}

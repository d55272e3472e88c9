/*
 * Declares no fields of its own, so any state it has comes from BaseBean.
 */
package com.valvovel.bonus.bean;

public class Bean4SubjectIdTemp extends BaseBean {
}

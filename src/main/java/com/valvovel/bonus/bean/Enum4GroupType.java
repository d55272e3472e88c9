/*
 * Three check states, check, halfCheck and unCheck, carrying no data.
 */
package com.valvovel.bonus.bean;


public enum Enum4GroupType {

    check,
    halfCheck,
    unCheck
}

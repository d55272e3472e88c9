package com.valvovel.bonus.bean;

/**
 * 默认footer
 */
public class Bean4Footer {
}

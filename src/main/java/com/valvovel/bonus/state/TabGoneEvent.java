package com.valvovel.bonus.state;

/**
 * 隐藏首页tab栏
 */
public class TabGoneEvent {
}

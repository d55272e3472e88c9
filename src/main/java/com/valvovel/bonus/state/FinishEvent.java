package com.valvovel.bonus.state;

/**
 * 关闭订阅它的页面
 */
public class FinishEvent {
}

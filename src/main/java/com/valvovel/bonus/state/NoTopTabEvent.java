package com.valvovel.bonus.state;

/**
 * 首页模板没有顶部tab时发出
 */
public class NoTopTabEvent {
}

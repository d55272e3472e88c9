package com.valvovel.bonus.state;

/**
 * 秒杀倒计时结束后发出
 */
public class CountdownEndEvent {
}

package com.valvovel.bonus.state;

/**
 * 秒杀开始，商品详情切换为可抢购
 */
public class SeckillStartEvent {
}

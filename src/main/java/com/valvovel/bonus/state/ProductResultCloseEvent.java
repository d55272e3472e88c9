package com.valvovel.bonus.state;

/**
 * 关闭搜索结果页面
 */
public class ProductResultCloseEvent {
}

package com.valvovel.bonus.event;

/**
 * 登录成功后发出，各页面刷新数据
 */
public class DataRefreshEvent {
}

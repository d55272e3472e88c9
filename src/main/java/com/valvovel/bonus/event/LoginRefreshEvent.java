package com.valvovel.bonus.event;

/**
 * 快捷登录成功后发出，各页面刷新
 */
public class LoginRefreshEvent {
}

package com.valvovel.bonus.event;

/**
 * 用户登录成功后发出
 */
public class UserLoginEvent {
}

package com.valvovel.bonus.state;

/**
 * 账号密码登录成功后发出
 */
public class LoginEvent {
}

package com.valvovel.bonus.event;

/**
 * 登录成功后发出
 */
public class LoginSuccessEvent {
}

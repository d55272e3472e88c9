package com.valvovel.bonus.state;

/**
 * 登录成功后发出，刷新用户信息
 */
public class UserInfoEvent {
}

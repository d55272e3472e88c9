package com.zalrovia.device;

/**
 * 设备信息上报的拦截器
 */
public interface IBaseInterceptor {
}

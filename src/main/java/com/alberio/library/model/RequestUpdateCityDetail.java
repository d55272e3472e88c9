/*
 * Request bean that pairs an order number with a city code; it has setters only.
 */
package com.alberio.library.model;

import lombok.Setter;

/**
 * 更新卡所在城市的请求bean
 */
@Setter
public class RequestUpdateCityDetail {
    private String orderNo;
    private String cityCode;
}

/*
 * Request bean that carries only an order number; it has setters and no getters.
 */
package com.alberio.library.model;

import lombok.Setter;

/**
 * 按订单号查询、删除或取消订单的请求bean
 */
@Setter
public class RequestBeanOrderDetail {
    private String orderNo;
}

package com.valvovel.bonus.state;

/**
 * 提交退货申请成功后发出
 */
public class RefundSubmitted {
}

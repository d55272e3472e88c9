package com.alberio.library.net;

/**
 * Description: 接口地址，后缀 </br>
 */
public class ConstantURL {
    // 可以连接的设备 GET 参数：无 返回：设备
    public static final String GET_DEVICE_URL = "baseData/device";

    // 设备无法连接时调用 GET/POST参数省略 返回：无具体内容
    public static final String DEVICE_DISCONNECT = "baseData/conectDeviceFail";
    // 查询设备是否可连接 POST
    public static final String CAN_DEVICE_CONNECT = "ssl/baseData/canConectDevice";
    // 绑定注册的设备信息 POST 参数：{设备对象}，返回格式：任意
    public static final String SET_DEVICE_URL = "ssl/member/updateDevice";

    // 生成支付订单
    public static final String CREATE_ORDER_URL = "order/createRechargeOrder";

    // 根据订单编号查询订单信息
    public static final String GET_ORDER_URL = "order/getOrderInfoByOrderNo";

    // 查询充值订单列表
    public static final String GET_ORDER_LIST_URL = "order/queryMerchantOrderList";

    // 查询限额订单列表：
    public static final String GET_LIMIT_LIST_URL = "order/queryBuyQuatoOrderList";
    // 根据卡号查询是否在白名单中
    public static final String CHECK_CARD_NO = "order/isWhiteListBySztCardNo";
    // 台刷商户管理--取消交易订单
    public static final String CANCEL_CONSUME_ORDER_URL = "ssl/order/cancleBusiOrder";
    // 台刷商户管理—删除交易订单
    public static final String DEL_CONSUME_ORDER_URL = "ssl/order/deleteConsumeOrderByOrderNo";
    // 台刷商户管理—修改地市参数状态
    public static final String UPDATE_CITYCODE_URL = "ssl/order/updateOrderBusiInfo";

}

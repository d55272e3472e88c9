/*
 * Holds the app's endpoint addresses as public static strings, all computed once in the static
 * block when the class is first initialised. The block first settles the host: proxyHost may come
 * from the system property "bonus.api.host", and then the "IsTest" flag read through SPUtils
 * selects the test or production values for the shop, buyer, host, H5, WeChat and payment bases.
 * Most later addresses are one of those bases plus a fixed path, so the bases must be assigned
 * before the fields derived from them. The alias fields at the end copy values assigned earlier in
 * the same block. Because the block runs only once per class load, changing the flag later does
 * not rebuild any address.
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;

public class ApiUrls {

    /**
     * Starts as an empty string, and the static block never reassigns it.
     */
    public static String emptyValue = "";
    public static String shopUrl    = "";
    public static String buyerUrl   = "";
    /**
     * Has no initializer and stays null until the static block picks the test or the production
     * host; the same holds for the product-detail variant below.
     */
    public static String bestPayAllOrderUrl;
    public static String bestPayProductDetailUrl;
    /**
     * The bare scheme plus host with no path. Only the image base, payOrderCreatesUrl and
     * synchronizeProductPriceUrl are built from it, each appending its own top-level path.
     */
    public static String hostUrl   = "";
    /**
     * The H5 host with no trailing slash, so the paths appended to it start with "/".
     */
    public static String h5Url     = "";
    /**
     * Production value by default, replaced only by the test branch; dataCollectionUrl is built
     * from whichever value is in place at that point.
     */
    public static String wechatUrl = "http://wechat.mall.example";
    /**
     * Ends in "productId=", so a caller forms a page address by appending the product id; for
     * example, id 42 gives "...product-detail.html?productId=42".
     */
    public static String productDetailH5Url;

    /**
     * Default production host. The static block may replace it with the "bonus.api.host" system
     * property, and test mode then overwrites it again with the test host, so the property takes
     * effect only in production. shopUrl, buyerUrl, hostUrl and uploadUrl are all derived from it.
     */
    public static String proxyHost                         = "proxy.points.example";
    /**
     * This and queryGamesUrl sit under the shop's /fileCard path.
     */
    public static String  queryAreasUrl;
    public static String  queryGamesUrl;
    /**
     * Built directly from proxyHost under /system, not from shopUrl or buyerUrl.
     */
    public static String  uploadUrl;
    public static String  ossPolicyUrl;
    /**
     * Lives under hostUrl + "/seller/order"; payOrderCreatesAltUrl has the same final path but
     * under buyerUrl.
     */
    public static String  payOrderCreatesUrl;


    //಼ྀ͡🍖ྀ͡       🍖    🍖    🍖    🍖    🍖      ಼ྀ͡🍖ྀ͡   ಼ྀ͡🍖ྀ͡📢   Home    ಼ྀ͡🍖ྀ͡📢    ಼ྀ͡🍖ྀ͡📢 🍖 ಼ྀ͡🍖ྀ͡📢

    /**
     * 请求首页滚动公告
     */
    public static String activeImgListUrl;
    /**
     * 批量查询商品
     */
    public static String productListUrl;
    /**
     * 商家商品查询
     */
    public static String productListBySellerUrl;
    /**
     * 获取验证码
     */
    public static String captchaUrl;
    /**
     * 根据专题查询商品列表
     */
    public static final String subjectListRelaProductUrl;
    /**
     * 消息列表
     */
    public static String messageListUrl;
    /**
     * 查询商品信息
     */
    public static String productInfoUrl;
    /**
     * 商品库存查询
     */
    public static String storehouseQueryUrl;
    /**
     * 普通商品详情
     */
    public static String productDetailApiUrl;
    /**
     * 组合商品详情
     */
    public static String productInfoApiUrl;
    /**
     * 获取商品属性和参数
     */
    public static String productAttributeUrl;
    /**
     * 获取商品运费模板
     */
    public static String freightUrl;
    /**
     * 查询指定地区商品
     */
    public static String querystoreUrl;

    /**
     * 获取商品参数  获取库存  商品区域限制详情
     */
    public static String queryNewStockUrl;

    /**
     * 批量查询指定地区商品
     */
    public static String querystoreBatchUrl;

    /**
     * 查询虚拟可用库存
     */
    public static String queryVirtualstoreUrl;

    /**
     * 获取专题商品
     */
    public static String subjectListUrl;

    /**
     * App升级接口
     */
    public static String appQueryUpgradesUrl;
    /**
     * 首页模板（模块配置及广告内容）
     */
    public static String mainUrl;
    /**
     * 首页banner
     */
    public static String bannerUrl;
    /**
     * 广告位图片
     */
    public static String queryAdUrl;
    /**
     * 广告位配置（含背景）
     */
    public static String queryAdvConfigBgUrl;
    /**
     * 广告位配置列表
     */
    public static String queryAdvConfigListUrl;
    /**
     * 图片地址前缀
     */
    public static String imageBaseUrl;
    /**
     * 单个商品信息
     */
    public static String oneProductUrl;
    /**
     * 商品规格库存
     */
    public static String productSkuUrl;
    /**
     * 第三方积分兑入
     */
    public static String exchangeUrl;
    /**
     * 兑换积分（现金账户）
     */
    public static String exchangePointsUrl;
    /**
     * 积分兑换授权页
     */
    public static String toLoadAuthorizeUrl;
    /**
     * H5 商品详情（分享）
     */
    public static String shareProductDetailUrl;
    /**
     * H5 专题商品列表
     */
    public static String webProductListUrl;
    /**
     * Set to the shop's /active/toExchangeDianXin path.
     */
    public static String toExchangeDianXinUrl;
    /**
     * 纯流量兑换
     */
    public static String queryMobileInfoUrl;
    //಼ྀ͡🍖ྀ͡📢   商品搜索    ಼ྀ͡🍖ྀ͡📢    ಼ྀ͡🍖ྀ͡📢  🍖 ಼ྀ͡🍖ྀ͡📢


    /**
     * 搜索商品
     */
    public static String productSearchUrl;
    /**
     * 通过精准关键词推荐商品
     */
    public static String slotImageSearchProductUrl;
    //಼ྀ͡🍖ྀ͡📢    专题分三块:  1, 普通专题,2, 搜索专题,3, 置顶+秒杀专题   ಼ྀ͡🍖ྀ͡📢   ಼ྀ͡🍖ྀ͡📢  🍖 ಼ྀ͡🍖ྀ͡📢
    public static String moduleConfigDetailUrl;
    /**
     * A blank final, which Java requires to be assigned exactly once in the static block. It gets
     * the same path as moduleConfigDetailUrl, but unlike that non-final field it cannot be
     * reassigned afterwards.
     */
    public static final String moduleConfigDetailDefaultUrl ;

    //಼ྀ͡🍖ྀ͡📗    Buyer Buyer Buyer Buyer Buyer Buyer    Buyer Buyer Buyer Buyer Buyer    ಼ྀ͡🍖ྀ͡📗 🍖 ಼ྀ͡🍖ྀ͡📗

    /**
     * 获取购物车数量
     */
    public static String cartCountUrl;
    /**
     * 短信登录
     */
    public static String buyerLoginUrl;
    /**
     * 发送短信码
     */
    public static String sendMsUrl;
    /**
     * 发送短信码（登录）
     */
    public static String sendNewMsUrl;
    /**
     * 验证短信码
     */
    public static String validateMsgCaptchaUrl;
    /**
     * 密码登录换取access_token接口
     */
    public static String login2Url;
    /**
     * 获取验证码
     */
    public static String getCaptchaUrl;
    /**
     * 借口说明: 验证获取的验证码是否正确
     */
    public static String validateCaptchaUrl;
    /**
     * 借口说明: 验证用户名是否可用
     */
    public static String buyerExistsUrl;
    /**
     * 借口说明: 注册接口
     */
    public static String registUrl;
    /**
     * 借口说明: 重置密码
     */
    public static String resetPwdUrl;
    /**
     * 借口说明: 添加购物车
     */
    public static String cartAddUrl;
    /**
     * Second cart-add path under buyerUrl, "/cart/addV2"; both it and cartAddUrl are assigned, so
     * callers choose between them.
     */
    public static String cartAddV2Url;
    /**
     * 借口说明: 删除购物车
     */
    public static String cartDeleteUrl;
    /**
     * 借口说明: 购物车列表
     */
    public static String cartListUrl;
    /**
     * 借口说明: 修改购物车
     */
    public static String cartUpdateUrl;
    /**
     * The "/cart/updateV2" counterpart of cartUpdateUrl; both are assigned.
     */
    public static String cartUpdateV2Url;
    /**
     * 借口说明: 新增用户地址
     */
    public static String addressAddUrl;
    /**
     * 借口说明: 读取所有省
     */
    public static String getProvincesUrl;
    /**
     * 借口说明: 根据省份取城市列表
     */
    public static String getCitysUrl;
    /**
     * 借口说明: 根据城市取地区列表
     */
    public static String getCountysUrl;
    /**
     * 借口说明: 删除地址
     */
    public static String addressDeleteUrl;
    /**
     * 借口说明: 修改用户地址
     */
    public static String addressUpdateUrl;
    /**
     * 借口说明: 修改用户地址
     */
    public static String addressUpdateV2Url;
    /**
     * 借口说明: 订单提交
     */
    public static String orderSubmitUrl;
    /**
     * Buyer "/order/submit2", assigned alongside orderSubmitUrl and the later submitOrderUrl and
     * submitOrderJDUrl paths.
     */
    public static String orderSubmit2Url;
    /**
     * 借口说明: 取地址列表
     */
    public static String addressListUrl;
    /**
     * Buyer "/address/listV2"; addressListUrl keeps the older "/address/list" path.
     */
    public static String addressListV2Url;
    /**
     * 借口说明: 设置默认地址
     */
    public static String setDefaultAddressUrl;
    /**
     * 借口说明: 积分汇总
     */
    public static String scoreTotalUrl;
    /**
     * 借口说明: 积分交易列表
     */
    public static String scoreTradeUrl;
    /**
     * 借口说明:  合并积分交易类型
     */
    public static String scoreTradeTypeMergeUrl;
    /**
     * 借口说明:  alipay_trade_app_pay异步通知
     */
    public static String alipayNotifyUrl;
    //಼ྀ͡🍖ྀ͡📚  Order Order Order Order Order Order Order  ಼ྀ͡🍖ྀ͡📚   ಼ྀ͡🍖ྀ͡📚   ಼ྀ͡🍖ྀ͡📚🍖  ಼ྀ͡🍖ྀ͡📚
    public static String paystateUrl;
    /**
     * 借口说明:  支付拉起
     */
    public static String payUrl;
    /**
     * 借口说明:  订单列表状态数量
     */
    public static String orderCountUrl;
    /**
     * 借口说明:  订单列表
     */
    public static String orderListUrl;
    /**
     * 借口说明: 售后服务
     */
    public static String afterSaleListUrl;
    /**
     * 借口说明: 订单信息
     */
    public static String orderInfoUrl;
    /**
     * 借口说明: 京东订单信息
     */
    public static String orderInfoJdUrl;
    /**
     * 借口说明: 申请退款
     */
    public static String payApplyUrl;
    /**
     * 借口说明: 修改订单状态
     */
    public static String changeStateUrl;
    /**
     * 借口说明: 物流查询
     */
    public static String queryExpressUrl;
    /**
     * 借口说明: 退款
     */
    public static String submitRefundUrl;
    /**
     * 借口说明: 换货详情
     */
    public static String refundDescUrl;

    //಼ྀ͡🍖ྀ͡📙  Buyer2... Buyer2... Buyer2... Buyer2... Buyer2... Buyer2... Buyer2... Buyer2...   ಼ྀ͡🍖ྀ͡📙🍖   ಼ྀ͡🍖ྀ͡📙

    /**
     * 借口说明:查询用户信息
     */
    public static String buyerQueryUrl;
    /**
     * 借口说明:更新用户信息
     */
    public static String buyerUpdateUrl;
    /**
     * 借口说明:修改密码
     */
    public static String changePwdUrl;
    /**
     * 借口说明:支付接口
     */
    public static String payAltUrl;
    /**
     * 借口说明:支付接口
     */
    public static String payExUrl;
    /**
     * 借口说明:取消订单
     */
    public static String cancelOrderUrl;
    /**
     * 借口说明:查询提现账户金额
     */
    public static String queryCachAmountUrl;
    /**
     * 借口说明:手机用户提现-流水号
     */
    public static String cachAmountCallUrl;
    /**
     * 借口说明:积分与第三方交易
     */
    public static String pointThridTradeUrl;
    /**
     * 借口说明:是否绑定第三方积分号
     */
    public static String isUserIdRelaUrl;
    /**
     * 借口说明:账户与第三方账户是否关联
     */
    public static String isAccountRelaUrl;
    /**
     * 借口说明:获取绑定账户信息
     */
    public static String getAuthInfoUrl;
    /**
     * 借口说明:获取虚拟卡密信息
     */
    public static String getVirtualCardUrl;
    /**
     * 借口说明:判断第三方用户信息
     */
    public static String existsThirdUserUrl;
    /**
     * 借口说明:第三方用户注册登录接口
     */
    public static String thirdUserSigninUrl;
    /**
     * 借口说明:查询充值卡
     */
    public static String queryRechargeCardsUrl;
    /**
     * 借口说明:账户充值
     */
    public static String rechargeUrl;
    /**
     * 借口说明:绑定手机用户
     */
    public static String userAuthorizeUrl;
    /**
     * 借口说明:判断用户是否符合领取手机
     */
    public static String isPurchaseMobileUrl;
    /**
     * 借口说明:App下载页地址
     */
    public static String downloadUrl;
    /**
     * 借口说明:即将上线页地址
     */
    public static String comesoonUrl;
    /**
     * 借口说明:信用卡活动页
     */
    public static String spdbActivityUrl;
    /**
     * 借口说明:专区详情
     */
    public static String dataDetailH5Url;
    /**
     * 借口说明:刷新access_token
     */
    public static String refreshTokenUrl;
    /**
     * 借口说明:检验授权凭证
     */
    public static String oauthAuthUrl;


    //಼ྀ͡🍖ྀ͡💭   待研究   ಼ྀ͡🍖ྀ͡💭 ಼ྀ͡🍖ྀ͡💭🍖  ಼ྀ͡🍖ྀ͡💭

    /**
     * 借口说明: 实时获取首页轮播图列表
     */
    public static String queryAdvertSlotImageListUrl;
    /**
     * Same "/order/payOrderCreates" path as payOrderCreatesUrl, but under buyerUrl instead of
     * hostUrl + "/seller".
     */
    public static String payOrderCreatesAltUrl;
    /**
     * 借口说明:  深者通-礼品卡
     */
    public static String sztcardListUrl;
    /**
     * 借口说明: 深者通-卡图片
     */
    public static String sztcardImgUrl;
    /**
     * 借口说明: 优惠券列表
     */
    public static String discountListUrl;
    /**
     * 借口说明: 优惠券绑定
     */
    public static String bindingCouponUrl;
    /**
     * 借口说明: 获取商品参与优惠券折扣价
     */
    public static String discountPriceUrl;
    /**
     * 借口说明: 未使用优惠券列表
     */
    public static String unusedCouponListUrl;
    /**
     * 借口说明: 获取快充支持运营商及产品信息
     */
    public static String queryChargeMessageUrl;
    /**
     * 借口说明: 深者通-充值列表
     */
    public static String sztAmountListUrl;
    /**
     * 借口说明: 深者通-订单提交
     */
    public static String saveSZTOrderUrl;
    /**
     * 借口说明: 深者通-查询充值账户信息
     */
    public static String querySZTcardInfoUrl;
    /**
     * 借口说明: 深者通-取消订单
     */
    public static String cancelSZTOrderUrl;
    /**
     * 借口说明: 判断是否绑定支付宝
     */
    public static String isBandZFBUrl;
    /**
     * 借口说明: 绑定支付宝
     */
    public static String bandZFBUrl;
    /**
     * 借口说明: 优惠券适用范围
     */
    public static String queryScopeListUrl;
    /**
     * 借口说明: 商家备注
     */
    public static String tripTipsUrl;
    /**
     * 借口说明: 获取绑定账户额度
     */
    public static String checkLimitUrl;
    /**
     * 借口说明: 获取绑定支付宝用户信息
     */
    public static String getAlipayUserInfoUrl;
    /**
     * 借口说明: 获取验证码
     */
    public static String scoretoolCaptchaUrl;
    /**
     * 借口说明: 发送短信
     */
    public static String sendNoteMsgUrl;
    /**
     * 借口说明: 账户登录接口
     */
    public static String imitateLoginUrl;
    /**
     * 借口说明: 查询商品渠道信息
     */
    public static String getChannelUrl;
    /**
     * 借口说明: 查询绑定用户信息
     */
    public static String getUserInfoUrl;
    /**
     * 借口说明: 深者通-订单数量查询
     */
    public static String querySZTOrderCountUrl;
    /**
     * 借口说明: 获取归属地信息接口
     */
    public static String queryAttributionUrl;
    /**
     * 借口说明: 获取不同渠道用户信息
     */
    public static String getNewChannelInfoUrl;
    /**
     * 借口说明: 查询绑定用户详情
     */
    public static String getUserDetailUrl;
    /**
     * 借口说明: 优惠劵产品号段接口
     */
    public static String queryHFLLinfoUrl;
    /**
     * 借口说明: 判断手机是否支持
     */
    public static String queryDisableUrl;
    /**
     * 借口说明: 解绑用户
     */
    public static String relieveThirdAccountUrl;
    /**
     * 借口说明: 纯流量兑换
     */
    public static String queryMobileInfoByScoreToolUrl;
    /**
     * 借口说明: 判断密码长度接口
     */
    public static String checkPwdLengthLimitUrl;
    /**
     * 借口说明: 检查验证码是否开启校验
     */
    public static String checkNeedVerifyUrl;
    /**
     * 借口说明: 查询专题下的关联others接口
     */
    public static String queryTbAdvertBNListByIdUrl;
    /**
     * Buyer slotImage endpoint; the static block later copies its value into
     * queryAdvConfigListUrl.
     */
    public static String queryTbAdvertSlotConfigListByIdUrl;
    /**
     * 借口说明: 查询商品评论接口
     */
    public static String  queryProductCommentUrl;
    /**
     * 借口说明: 添加商品评论接口
     */
    public static String  addProductCommentUrl;
    /**
     * 借口说明: 获取售后服务
     */
    public static String  queryOrderRefundUrl;
    /**
     * 借口说明: 退换货快递类型
     */
    public static String  quertPaytypsUrl;
    /**
     * 借口说明: 获取商城模版
     */
    public static String  getMallTemplateV2Url;
    /**
     * 借口说明: 根据运费模版id获取物流产品(新)
     */
    public static String  queryFreightWithPinYinUrl;
    /**
     * 借口说明: 提交订单
     */
    public static String  submitOrderUrl;
    /**
     * 借口说明: 提交订单
     */
    public static String  submitOrderJDUrl;
    /**
     * 借口说明: 商城公告
     */
    public static String  orderMassagelistUrl;
    /**
     * 借口说明: 数据收集
     */
    public static String  dataCollectionUrl;
    /**
     * 借口说明: 退出
     */
    public static String  signOutUrl;
    /**
     * 借口说明: 读取默认地址
     */
    public static String  getAddressUrl;
    /**
     * 借口说明: 获取京东库存
     */
    public static String  getJDStockUrl;
    /**
     * 借口说明: 京东库存查询
     */
    public static String  querystoreBatchJdUrl;
    /**
     * 借口说明: 首页背景图片链接
     */
    public static String  queryHomeImgUrl;
    /**
     * 借口说明: 商品列表
     */
    public static String  ccbProductListUrl;
    /**
     * 借口说明: 同步商品价格
     */
    public static String  synchronizeProductPriceUrl;
    /**
     * 借口说明: 优惠券列表(根据状态)
     */
    public static String getCouponListByStatusUrl;
    /**
     * 借口说明: 获取代付款优惠券个数
     */
    public static String getCouponCountByStatusUrl;
    /**
     * 借口说明: 优惠券列表（模板刷新列表）
     */
    public static String getCouponListUrl;
    /**
     * 借口说明: 领取/激活优惠券
     */
    public static String grabCouponUrl;
    /**
     * 借口说明: 优惠券适用商品列表
     */
    public static String getProductListByCoupIdUrl;
    /**
     * 借口说明: 订单可使用优惠券列表
     */
    public static String getOrderCouponListUrl;
    /**
     * 借口说明: 某订单不可使用优惠券列表
     */
    public static String getDisabledOrderCouponListUrl;
    /**
     * This and the next two fields are built under the shop's /captcha path in the static block.
     */
    public static String ccbParamsEncryUrl;
    public static String getBuyerRecordUrl;
    public static String getSeckillActivityListUrl;
    /**
     * 借口说明: 根据商品ID查询秒杀信息
     */
    public static String getSeckillActivityByProductIdUrl;
    /**
     * 借口说明: 弹窗广告位
     */
    public static String getHomePopupUrl;
    /**
     * Buyer "/buyer/logoutByMobile", assigned near the end of the static block.
     */
    public static String logoutByMobileUrl;

    /**
     * Protected and empty: code outside the package cannot instantiate the class directly, but a
     * subclass can; all state is static anyway.
     */
    protected ApiUrls() {
    }

    static {
        // Falls back to the current default when the property is unset. The test branch below
        // still overwrites the result.
        proxyHost = System.getProperty("bonus.api.host", proxyHost);
        // Reads the stored "IsTest" value through SPUtils with false as the default and unboxes it
        // with a cast; this value decides every host chosen below.
        boolean isTest = (boolean) SPUtils.get(Utils.mActivity, "IsTest", false);
        Log.d("env" , "是否是测试环境"+isTest);
        // Test mode swaps every base host to its test counterpart before any path is appended.
        if (isTest) {
            // Assigns a field that is declared after this block. That is legal for a simple
            // assignment, and because that declaration has no initializer, this value is not
            // overwritten when the field initializers run.
            creditCardUrl = "http://e.test.bank.cardbank.example";
            bestPayAllOrderUrl = "http://th5bestpay.mall.example/allOrder";
            bestPayProductDetailUrl = "http://th5bestpay.mall.example/productDetail";

            // Overwrites any host taken from the "bonus.api.host" property, so test builds always
            // use the test proxy.
            proxyHost = "tproxy.mall.example";
            wechatUrl = "http://twechat.mall.example";
            shopUrl = "http://" + proxyHost + "/shop";
            buyerUrl = "http://" + proxyHost + "/buyer";
            hostUrl = "http://" + proxyHost;
            h5Url = "http://th5.mall.example";
            // Test H5 product page, again ending in "productId=" so the id can be appended.
            productDetailH5Url = "http://th5.mall.example/h5-hybrid/html/product-detail.html?productId=";

        } else {
            // Production values for the credit-card and payment pages.
            creditCardUrl = "https://s.creditcard.cardbank.example";
            bestPayAllOrderUrl = "http://h5bestpay.mall.example/allOrder";
            bestPayProductDetailUrl = "http://h5bestpay.mall.example/productDetail";
            //正式环境
            shopUrl = "http://" + proxyHost + "/shop";
            // proxyHost here is the default host or the system-property override, since the
            // production branch leaves it unchanged.
            buyerUrl = "http://" + proxyHost + "/buyer";
            hostUrl = "http://" + proxyHost;
            h5Url = "http://h5.mall.example";

            // Production product page; both branches keep the "?productId=" suffix that callers
            // extend.
            productDetailH5Url = "http://h5.mall.example/h5-hybrid/html/product-detail.html?productId=";
        }


        // These assignments must come after the branch above, because shopUrl, buyerUrl and
        // hostUrl are still empty strings until one branch runs.
        queryAreasUrl        = shopUrl + "/fileCard/queryAreas";
        queryGamesUrl        = shopUrl + "/fileCard/queryGames";

        // Repeats the host formula rather than using hostUrl; the result is the same as hostUrl +
        // "/system/upload".
        uploadUrl     = "http://" + proxyHost + "/system/upload";
        // OSS policy request under buyerUrl's slotImage path.
        ossPolicyUrl  = buyerUrl + "/slotImage/getOSSPolicy";
        payOrderCreatesUrl    = hostUrl + "/seller/order/payOrderCreates";



        //಼ྀ͡🍖ྀ͡📢     Home   ಼ྀ͡🍖ྀ͡📢   ಼ྀ͡🍖ྀ͡📢📢 ಼ྀ͡🍖ྀ͡📢

        activeImgListUrl      = shopUrl + "/active/imgList";
        productListUrl        = shopUrl + "/product/list";
        productListBySellerUrl        = shopUrl + "/product/listBySeller";
        captchaUrl            = shopUrl + "/captcha/get";
        // The single permitted assignment of this blank final field.
        subjectListRelaProductUrl       = shopUrl + "/product/subjectListRelaProduct";
        messageListUrl        = shopUrl + "/active/messageList";
        productInfoUrl        = shopUrl + "/product/productinfo";
        storehouseQueryUrl    = shopUrl + "/storehouse/querystore";
        productDetailApiUrl   = shopUrl + "/product/productDetail";
        productInfoApiUrl     = shopUrl + "/product/productInfo";
        productAttributeUrl   = shopUrl + "/product/productAttribute";
        freightUrl            = shopUrl + "/product/freight";
        querystoreUrl         = shopUrl + "/product/querystore";
        queryNewStockUrl      = shopUrl + "/product/queryNewStock";
        querystoreBatchUrl    = shopUrl + "/product/querystoreBatch";
        queryVirtualstoreUrl  = shopUrl + "/product/queryVirtualstore";
        subjectListUrl        = shopUrl + "/product/subjectList";
        appQueryUpgradesUrl   = shopUrl + "/appQueryUpgrades";
        // Shop /active endpoint, a sibling of queryMobileInfoUrl on the next line.
        toExchangeDianXinUrl  = shopUrl + "/active/toExchangeDianXin";//纯话费兑换
        queryMobileInfoUrl    = shopUrl + "/active/queryMobileInfo";
        // Ends with "/" so that an image path can be appended directly, for example "a.jpg" gives
        // ".../jfs_image/a.jpg".
        imageBaseUrl          = hostUrl + "/system/v1/jfs_image/";
        // Built on h5Url without the "?productId=" query that productDetailH5Url carries.
        shareProductDetailUrl = h5Url + "/h5-hybrid/html/product-detail.html";
        productSearchUrl      = shopUrl + "/product/search";//商品搜索
        slotImageSearchProductUrl      = shopUrl + "/slotImage/searchProduct";
        //಼ྀ͡🍖ྀ͡📢    专题分三块:  1, 普通专题,2, 搜索专题,3, 置顶+秒杀专题   ಼ྀ͡🍖ྀ͡📢   ಼ྀ͡🍖ྀ͡📢  🍖 ಼ྀ͡🍖ྀ͡📢
        moduleConfigDetailUrl   = shopUrl + "/moduleConfig/queryModuleConfigDetail";
        // Same value as moduleConfigDetailUrl; this assignment is the final field's one required
        // initialisation.
        moduleConfigDetailDefaultUrl   = shopUrl + "/moduleConfig/queryModuleConfigDetail";

//಼ྀ͡🍖ྀ͡📗    Buyer Buyer Buyer Buyer Buyer Buyer    Buyer Buyer Buyer Buyer Buyer    ಼ྀ͡🍖ྀ͡📗 🍖 ಼ྀ͡🍖ྀ͡📗
        cartCountUrl          = buyerUrl + "/cart/count";
        buyerLoginUrl         = buyerUrl + "/buyer/login";
        sendMsUrl             = buyerUrl + "/buyer/sendMs";
        sendNewMsUrl          = buyerUrl + "/buyer/sendNewMs";
        validateMsgCaptchaUrl = buyerUrl + "/buyer/validateMsgCaptcha";
        login2Url             = buyerUrl + "/buyer/login2";
        getCaptchaUrl         = buyerUrl + "/buyer/getCaptcha";
        validateCaptchaUrl    = buyerUrl + "/buyer/validateCaptcha ";
        buyerExistsUrl        = buyerUrl + "/buyer/exists";
        registUrl             = buyerUrl + "/buyer/regist";
        resetPwdUrl           = buyerUrl + "/buyer/resetPwd";
        cartAddUrl            = buyerUrl + "/cart/add";
        // V2 variant, assigned next to the original cart path.
        cartAddV2Url            = buyerUrl + "/cart/addV2";
        cartDeleteUrl         = buyerUrl + "/cart/delete";
        cartListUrl           = buyerUrl + "/cart/list";
        cartUpdateUrl         = buyerUrl + "/cart/update";
        cartUpdateV2Url       = buyerUrl + "/cart/updateV2";
        addressAddUrl         = buyerUrl + "/address/add";
        getProvincesUrl       = buyerUrl + "/address/getprovinces";
        getCitysUrl           = buyerUrl + "/address/getcitys";
        getCountysUrl         = buyerUrl + "/address/getcountys";
        addressDeleteUrl      = buyerUrl + "/address/delete";
        addressUpdateUrl      = buyerUrl + "/address/update";
        addressUpdateV2Url      = buyerUrl + "/address/updateV2";
        orderSubmitUrl        = buyerUrl + "/order/submit";
        // Second submit path, alongside orderSubmitUrl.
        orderSubmit2Url        = buyerUrl + "/order/submit2";
        addressListUrl        = buyerUrl + "/address/list";
        addressListV2Url        = buyerUrl + "/address/listV2";
        setDefaultAddressUrl  = buyerUrl + "/address/setDefaultAddress";
        scoreTotalUrl         = buyerUrl + "/buyer/scoreTotal";
        scoreTradeUrl         = buyerUrl + "/buyer/scoreTrade";
        scoreTradeTypeMergeUrl   = buyerUrl + "/buyer/scoreTradeTypeMerge";
        // Payment notification path under the buyer order section.
        alipayNotifyUrl = buyerUrl + "/order/notify/alipay";
//಼ྀ͡🍖ྀ͡📚  Order Order Order Order Order Order Order  ಼ྀ͡🍖ྀ͡📚   ಼ྀ͡🍖ྀ͡📚   ಼ྀ͡🍖ྀ͡📚🍖  ಼ྀ͡🍖ྀ͡📚
        paystateUrl         =  buyerUrl + "/order/paystate";
        // Holds the same string as payAltUrl, which is assigned further down.
        payUrl              =  buyerUrl + "/order/pay";
        orderCountUrl       =  buyerUrl + "/order/count";
        orderListUrl        =  buyerUrl + "/order/list";
        afterSaleListUrl    =  buyerUrl + "/order/afterSaleList";
        orderInfoUrl        =  buyerUrl + "/order/info";
        orderInfoJdUrl        =  buyerUrl + "/order/infoJd";
        payApplyUrl         =  buyerUrl + "/order/payApply";
        changeStateUrl      =  buyerUrl + "/order/changeState";
        queryExpressUrl     =  buyerUrl + "/order/queryExpress";
        submitRefundUrl     =  buyerUrl + "/order/submitRefund";
        refundDescUrl       =  buyerUrl + "/order/refundDesc";

        //಼ྀ͡🍖ྀ͡📙  Buyer2... Buyer2... Buyer2... Buyer2... Buyer2... Buyer2... Buyer2... Buyer2...   ಼ྀ͡🍖ྀ͡📙🍖   ಼ྀ͡🍖ྀ͡📙
        buyerQueryUrl           =  buyerUrl + "/buyer/query";
        buyerUpdateUrl          =  buyerUrl + "/buyer/update";
        changePwdUrl            =  buyerUrl + "/buyer/changePwd";
        // Identical to payUrl; both point at "/order/pay".
        payAltUrl               =  buyerUrl +"/order/pay";
        payExUrl                =  buyerUrl +"/order/payEx";
        cancelOrderUrl          =  buyerUrl +"/order/cancelOrder";
        queryCachAmountUrl      =  buyerUrl +"/buyer/queryCachAmount";
        cachAmountCallUrl      =  buyerUrl +"/buyer/cachAmountCall";
        pointThridTradeUrl      =  buyerUrl +"/score/pointThridTrade";
        isUserIdRelaUrl         =  buyerUrl +"/buyer/isUserIdRela";
        isAccountRelaUrl        =  buyerUrl +"/buyer/isAccountRela";
        getAuthInfoUrl          =  buyerUrl +"/buyer/getAuthInfo";
        // Virtual card lookup sits under the buyer /order path rather than under /buyer.
        getVirtualCardUrl       =  buyerUrl +"/order/getVirtualCard";
        existsThirdUserUrl      =  buyerUrl +"/buyer/existsThirdUser";
        thirdUserSigninUrl      =  buyerUrl +"/buyer/thirdUserSignin";
        queryRechargeCardsUrl   =  buyerUrl + "/buyer/queryRechargeCards";
        rechargeUrl             =  buyerUrl + "/buyer/recharge";
        userAuthorizeUrl        =  buyerUrl + "/buyer/userAuthorize";
        isPurchaseMobileUrl        =  buyerUrl + "/buyer/isPurchaseMobile";
        // The download page is one of the few fixed addresses that still follows the test flag.
        if(isTest) {
            downloadUrl      = "http://testactive.mall.example/android/download.html";
        } else {
            downloadUrl      = "http://active.mall.example/android/download.html";
        }
        // Fixed production host whatever the value of isTest; the two addresses that follow are
        // likewise absolute and independent of proxyHost.
        comesoonUrl        =  "http://active.mall.example/android/comesoon.html";
        spdbActivityUrl        =  "https://ecentre.cardcenter.example/creditcard/indexActivity.htm?data=P766829";
        dataDetailH5Url        =  "http://h5.mall.example/h5-hybrid/html/data-detail.html";
        // This address and the next are WeChat's public OAuth endpoints, fixed in both modes.
        refreshTokenUrl        =  "https://api.weixin.qq.com/sns/oauth2/refresh_token";
        oauthAuthUrl        =  "https://api.weixin.qq.com/sns/auth";


        // Buyer slotImage list; copied into queryAdUrl by the alias block at the end.
        queryAdvertSlotImageListUrl = buyerUrl + "/slotImage/queryAdvertSlotImageList";
        // Buyer-side twin of payOrderCreatesUrl.
        payOrderCreatesAltUrl = buyerUrl + "/order/payOrderCreates";

        //಼ྀ͡🍖ྀ͡💭   待研究   ಼ྀ͡🍖ྀ͡💭 ಼ྀ͡🍖ྀ͡💭🍖  ಼ྀ͡🍖ྀ͡💭

        sztcardListUrl        = shopUrl + "/product/sztcardList";
        // Card listing endpoints sit under shopUrl, while the order actions below sit under
        // buyerUrl.
        sztcardImgUrl         = shopUrl + "/product/sztcardImg";
        discountListUrl       = shopUrl + "/coupon/discountList";
        bindingCouponUrl      = shopUrl + "/coupon/bindingCoupon";
        discountPriceUrl      = shopUrl + "/coupon/discountPrice";
        unusedCouponListUrl   = shopUrl + "/coupon/unusedCouponList";
        queryChargeMessageUrl = shopUrl + "/active/queryChargeMessage";//全国直充适用范围
        sztAmountListUrl      = shopUrl + "/product/sztAmountList";
        // The SZT order submit, info and cancel calls use buyerUrl.
        saveSZTOrderUrl       = buyerUrl   + "/order/saveSZTOrder";
        querySZTcardInfoUrl   = buyerUrl   + "/order/querySZTcardInfo";
        cancelSZTOrderUrl     = buyerUrl   + "/order/cancelSZTOrder";
        isBandZFBUrl     = buyerUrl   + "/buyer/isBandZFB";
        bandZFBUrl     = buyerUrl   + "/buyer/bandZFB";
        queryScopeListUrl     = buyerUrl   + "/coupon/queryScopeList";

        tripTipsUrl = shopUrl + "/product/tripTips";
        checkLimitUrl  = buyerUrl   + "/buyer/checkLimit";
        getAlipayUserInfoUrl     = buyerUrl   + "/buyer/getAlipayUserInfo";

        //积分工具URL
        scoretoolCaptchaUrl = shopUrl + "/scoretool/getCaptcha";
        // The scoretool endpoints all share the shop's /scoretool path.
        sendNoteMsgUrl = shopUrl + "/scoretool/sendNoteMsg";
        imitateLoginUrl = shopUrl + "/scoretool/imitateLogin";
        getChannelUrl = shopUrl + "/scoretool/getChannel";
        getUserInfoUrl = shopUrl + "/scoretool/getUserInfo";
        // Buyer order path, placed among the shop scoretool entries.
        querySZTOrderCountUrl   = buyerUrl   + "/order/querySZTOrderCount";// 深者通-订单数量查询
        queryAttributionUrl = shopUrl + "/scoretool/queryAttribution";
        getNewChannelInfoUrl = shopUrl + "/scoretool/getNewChannelInfo";
        getUserDetailUrl = shopUrl + "/scoretool/getUserDetail";

        queryHFLLinfoUrl = shopUrl + "/product/queryHFLLinfo";
        queryDisableUrl  = shopUrl + "/scoretool/queryDisable";
        relieveThirdAccountUrl  = shopUrl + "/scoretool/relieveThirdAccount";
        // Shop /active path, separate from the /scoretool group around it.
        queryMobileInfoByScoreToolUrl  = shopUrl + "/active/queryMobileInfoByScoreTool";//全国纯流量图

        checkPwdLengthLimitUrl  = shopUrl + "/scoretool/checkPwdLengthLimit";
        checkNeedVerifyUrl  = shopUrl + "/scoretool/checkNeedVerify";

        // Source for the queryAdvConfigBgUrl alias.
        queryTbAdvertBNListByIdUrl  = buyerUrl + "/slotImage/queryTbAdvertBNListById";//获取PC其他组合促销活动组合的sku等信息
        queryTbAdvertSlotConfigListByIdUrl  = buyerUrl + "/slotImage/queryTbAdvertSlotConfigListById";//获取PC活动的条数或购物车链接等

        //包含队列查询/详情/退换/活动
        queryProductCommentUrl  = shopUrl + "/product/queryProductComment";//查询商品评论
        // Comment writes go to the shop product path; the refund lookup on the next line uses
        // buyerUrl.
        addProductCommentUrl  = shopUrl + "/product/addProductComment";//添加商品评论
        queryOrderRefundUrl = buyerUrl + "/order/queryOrderRefund";//查询售后详情

        quertPaytypsUrl = buyerUrl + "/order/quertPaytyps";//退换货快递类型

        //部分活动
        getMallTemplateV2Url  = shopUrl + "/slotImage/getMallTemplateV2";//商城模板V2
        queryFreightWithPinYinUrl  = buyerUrl + "/express/queryFreightWithPinYin";//根据运费模版id获取物流产品(新)
        submitOrderUrl  = buyerUrl + "/order/submitOrder";//提交订单
        submitOrderJDUrl  = buyerUrl + "/order/submitOrderJD";//提交订单
        orderMassagelistUrl  = buyerUrl + "/order/orderMassagelist";//商城公告
        // Built on wechatUrl, so it follows the test or production WeChat host chosen in the
        // branch.
        dataCollectionUrl = wechatUrl + "/dataCollection/addDataCollection";//数据收集
        signOutUrl = buyerUrl + "/buyer/signOut";//退出
        getAddressUrl = buyerUrl + "/address/getAddress";//读取默认地址

        // Buyer order path, while the batch check on the next line uses the shop product path.
        getJDStockUrl  = buyerUrl + "/order/getJDStock";//获取京东库存
        querystoreBatchJdUrl  = shopUrl + "/product/querystoreBatchJd";//获取京东库存

        queryHomeImgUrl = shopUrl + "/queryHomeImg";//首页背景图片链接
        ccbProductListUrl = shopUrl + "/product/ccbProductList";//商品列表

        // Goes through hostUrl under /manager instead of the shop or buyer prefix.
        synchronizeProductPriceUrl  = hostUrl + "/manager/message/synchronizeProductPrice ";//同步商品价格
        // Coupon queries use shop /yhqcoupon; grabCouponUrl alone uses buyerUrl.
        getCouponListByStatusUrl = shopUrl + "/yhqcoupon/getCouponListByStatus";//优惠券列表(根据状态)
        getCouponCountByStatusUrl = shopUrl + "/yhqcoupon/getCouponCountByStatus";//获取代付款优惠券个数

        getCouponListUrl = shopUrl + "/yhqcoupon/getCouponList";//优惠券列表（模板刷新列表）

        grabCouponUrl = buyerUrl + "/yhqcoupon/grabCoupon";//领取/激活优惠券
        getProductListByCoupIdUrl = shopUrl + "/yhqcoupon/getProductListByCoupId";//优惠券适用商品列表
        getOrderCouponListUrl = shopUrl + "/yhqcoupon/getOrderCouponList";//订单可使用优惠券列表
        getDisabledOrderCouponListUrl = shopUrl + "/yhqcoupon/getDisabledOrderCouponList";//某订单不可使用优惠券列表

        // These four shop paths all sit under /captcha, including the seckill activity lookups.
        ccbParamsEncryUrl = shopUrl + "/captcha/ccbParamsEncry";
        getBuyerRecordUrl = shopUrl + "/captcha/getBuyerRecord";
        getSeckillActivityListUrl = shopUrl + "/captcha/getSeckillActivityList";
        getSeckillActivityByProductIdUrl = shopUrl + "/captcha/getSeckillActivityByProductId";//根据商品ID查询秒杀信息

        // Shop slotImage path for the home popup.
        getHomePopupUrl = shopUrl + "/slotImage/getHomePopup";//初始化弹窗接口
        // Buyer path for the mobile logout.
        logoutByMobileUrl = buyerUrl + "/buyer/logoutByMobile";//清除深者通支付宝登陆信息

        //以下为上面已有接口的别名
        mainUrl               = getMallTemplateV2Url;
        // Each alias copies the string value its source holds at this point, so these lines must
        // stay after the assignments they read. A later reassignment of the source does not change
        // the alias.
        bannerUrl             = activeImgListUrl;
        queryAdUrl            = queryAdvertSlotImageListUrl;
        queryAdvConfigBgUrl   = queryTbAdvertBNListByIdUrl;
        queryAdvConfigListUrl = queryTbAdvertSlotConfigListByIdUrl;
        // oneProductUrl and productSkuUrl reuse the productinfo and storehouse query paths.
        oneProductUrl         = productInfoUrl;
        productSkuUrl         = storehouseQueryUrl;
        // Both exchange aliases point to buyer endpoints: pointThridTrade and cachAmountCall.
        exchangeUrl           = pointThridTradeUrl;
        exchangePointsUrl     = cachAmountCallUrl;
        toLoadAuthorizeUrl    = userAuthorizeUrl;
        // Reuses the shop product list path.
        webProductListUrl     = productListUrl;
    }

    /**
     * Declared without an initializer, so it keeps the value that the static block above assigned
     * in one branch or the other.
     */
    public static String creditCardUrl;

}

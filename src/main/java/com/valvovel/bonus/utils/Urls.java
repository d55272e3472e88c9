/*
 * Holds every server endpoint the app calls as public static strings, all filled in once when the
 * class is first initialized. The static block first settles the host, where a system property can
 * replace the default. It then picks either the test layout with a port per service or the
 * production layout with path prefixes, and fills the five base addresses. Finally it builds each
 * endpoint by appending a path to one of them. Each endpoint is concatenated at that moment, so
 * later changes to Base_IP or a base address do not reach the endpoint strings already built.
 */
package com.valvovel.bonus.utils;

public class Urls {

    public static  String QUERYADVERTSLOTIMAGELIST;

    /**
     * These stay empty until the static block runs. The public, buyer, manager and merchant
     * endpoint groups below are each formed by appending a path to one of these, so they must be
     * set first.
     */
    public static String Base_Addr_public = "";
    public static String Base_Addr_private = "";
    public static String Base_Addr_manager = "";
    public static String Base_Addr_merchart = "";
    /**
     * Ends with a slash, so an image path can be appended directly without adding a separator.
     */
    public static String Image_BaseAddr = "";

    /**
     * Default host, used only when the bonus.api.host system property is absent at class
     * initialization.
     */
    public static String Base_IP = "proxy.pointsmall.example";
    public static String Update_BuyerIMG;
    public static String GetOrder_Trade;
    public static String URL_BANNER;
    public static String PRODUCT_LIST;
    public static String PRODUCT_LISTBYSELLER;
    public static String Register_User;

    /**
     * Blank final: the static block must assign it exactly once, and unlike most endpoints here it
     * cannot be reassigned afterwards.
     */
    public static final String Category;

    public static String Sys_Message;
    public static String Product_Info;
    public static String Storehouse_SkuPrice;
    public static String Product_Detail;
    public static String Product_BaseInfo;
    public static String Product_Attribute;
    public static String Order_Freight;
    public static String Order_Querystore;
    public static String Order_QuerystoreBatch;
    public static String Order_QuerystoreBatch_virtual;
    public static String SubjectList_Product;
    public static String AppUpdate_Info;
    public static String Get_Points;
    public static String Phone_Place;
    public static String Product_Search;
    public static String Search_Hot;
    /**
     * Also a blank final set once in the static block, to the same URL as Search_Hot.
     */
    public static  final String Product_Home_Config;
    public static String ShoppingCart_Goods_Number;
    public static String SMS_Login;
    public static String SMS_Captcha;
    public static String Validate_SMS_Captcha;
    public static String Phone_Pwd_Login;
    public static String Pic_Captcha;
    public static String Validate_Pic_Captcha;
    public static String Buyer_Exists;
    public static String Register;
    public static String Reset_Pwd;
    public static String Add_ShoppingCart;
    public static String Delete_ShoppingCart;
    public static String ShoppingCart_List;
    public static String Update_ShoppingCart;
    public static String Add_Address;
    public static String GET_Provice_List;
    public static String Get_City_List;
    public static String Get_Country_List;
    public static String Delete_Address;
    public static String Update_Address;
    public static String Order_Submit_Entity;
    public static String Order_Submit_Virtual;
    public static String Address_List;
    public static String Address_SetDefault;
    public static String Total_Score;
    public static String Trade_Score;
    public static String Pay_Notify;
    public static String Pay_State;
    public static String Other_Pay_Url;
    public static String Order_All_State;
    public static String Order_List;
    public static String Order_AfterSaleList;
    public static String Order_Info;
    public static String Order_Pay_Quick;
    public static String Order_State_Confirm;
    public static String Query_Express;
    public static String Order_Refund;
    public static String Oreder_RefundDesc;
    public static String Buyer_Info;
    public static String Update_Buyer;
    public static String Update_Pwd;
    public static String Pay_Url;
    public static String Cancel_Order;
    public static String Current_Points;
    public static String Exchange_Points;
    public static String IsUserIdRela;
    public static String IsAccountRela;
    public static String Get_AuthInfo;
    public static String Get_VirtualCard;
    public static String Exists_Third_User;
    public static String Signin_Third_User;
    public static String Query_RechargeCards;
    public static String Points_Recharge;
    public static String Apk_WeiXinShare_Url;
    public static String Wait_Operate;
    public static String OpenPuFaCredit;
    public static String H5_Page_Url;
    public static String H5_Page_desc_Url;
    public static String Refresh_weixin_Access_token;
    public static String Validate_weixin_Access_token;
    public static String Advert_Query;

    public static String Recharge_mobiel;

    /**
     * No instances are possible; every member is reached statically.
     */
    private Urls() {
    }
    /**
     * Declared before the static block, so its false initializer has already run when the block
     * reads it. It is private and no other code here changes it, so the block always takes the
     * production branch.
     */
    private static boolean Flag_Test = false;

    static {
        // A system property named bonus.api.host replaces the default host if it is set before
        // this class is initialized. Setting it later has no effect because this block runs only
        // once.
        Base_IP = System.getProperty("bonus.api.host", Base_IP);
        // Test layout: switches to a fixed host and gives each service its own port as well as its
        // path prefix.
        if (Flag_Test){
            Base_IP = "203.0.113.10";
            Base_Addr_public = "http://" + Base_IP + ":18001/shop";
            Base_Addr_private = "http://" + Base_IP + ":18002/buyer";
            Base_Addr_manager = "http://" + Base_IP + ":18004/manager";
            Base_Addr_merchart = "http://" + Base_IP + ":18003";
            Image_BaseAddr = "http://" + Base_IP + ":3000/system/v1/jfs_image/";
        }else {
            Base_Addr_public = "http://" + Base_IP + "/shop";
            Base_Addr_private = "http://" + Base_IP + "/buyer";
            Base_Addr_manager = "http://" + Base_IP + "/manager";
            Base_Addr_merchart = "http://" + Base_IP;
            Image_BaseAddr = "http://" + Base_IP + "/system/v1/jfs_image/";
        }

        // Built from Base_IP rather than a base address, so it carries no service prefix, and no
        // port in either layout.
        Update_BuyerIMG = "http://" + Base_IP + "/system/upload";
        // Uses the merchant base, which has no path prefix of its own, so the full path starts at
        // /seller.
        GetOrder_Trade = Base_Addr_merchart + "/seller/order/payOrderCreates";
        URL_BANNER = Base_Addr_public + "/active/imgList";
        PRODUCT_LIST = Base_Addr_public + "/product/list";
        PRODUCT_LISTBYSELLER = Base_Addr_public + "/product/listBySeller";
        Register_User = Base_Addr_public + "/captcha/get"; // 图形验证码
        Category = Base_Addr_public + "/product/subjectListRelaProduct"; // 获取分类
        Sys_Message = Base_Addr_public + "/active/messageList";// 系统通知
        Product_Info = Base_Addr_public + "/product/productinfo";
        Storehouse_SkuPrice = Base_Addr_public + "/storehouse/querystore";
        Product_Detail = Base_Addr_public + "/product/productDetail";// 商品详情
        Product_BaseInfo = Base_Addr_public + "/product/productInfo";// 商品信息
        Product_Attribute = Base_Addr_public + "/product/productAttribute";// 商品规格参数
        Order_Freight = Base_Addr_public + "/product/freight";// 商品运费
        Order_Querystore = Base_Addr_public + "/product/querystore";//下单模式详情
        Order_QuerystoreBatch = Base_Addr_public + "/product/querystoreBatch";//下单模式详情
        Order_QuerystoreBatch_virtual = Base_Addr_public + "/product/queryVirtualstore";//下单模式详情

        SubjectList_Product = Base_Addr_public + "/product/subjectList";//商品专题
        AppUpdate_Info = Base_Addr_public + "/active/getAppUpgradeInfoStr";// 自动更新
        Get_Points = Base_Addr_public + "/active/toExchangeDianXin";
        Phone_Place = Base_Addr_public + "/active/queryMobileInfo"; // 归属地
        Product_Search = Base_Addr_public + "/product/search";// 商品搜索

        Search_Hot = Base_Addr_public + "/moduleConfig/queryModuleConfigDetail";//配置模块详情
        Product_Home_Config = Base_Addr_public + "/moduleConfig/queryModuleConfigDetail";

        ShoppingCart_Goods_Number = Base_Addr_private + "/cart/count"; // 购物车商品数量
        SMS_Login = Base_Addr_private + "/buyer/login";// 短信登录
        SMS_Captcha = Base_Addr_private + "/buyer/sms"; // 短信验证码
        Validate_SMS_Captcha = Base_Addr_private + "/buyer/validateMsgCaptcha"; //短信验证码效验
        Phone_Pwd_Login = Base_Addr_private + "/buyer/login2";// 手机号+密码登录
        Pic_Captcha = Base_Addr_private + "/buyer/getCaptcha"; // 图像验证码
        Validate_Pic_Captcha = Base_Addr_private + "/buyer/validateCaptcha "; //图像验证码校验
        Buyer_Exists = Base_Addr_private + "/buyer/exists"; //检验手机号是否存在
        Register = Base_Addr_private + "/buyer/regist"; // 用户注册
        Reset_Pwd = Base_Addr_private + "/buyer/resetPwd"; // 重置密码
        Add_ShoppingCart = Base_Addr_private + "/cart/add"; // 添加购物车
        Delete_ShoppingCart = Base_Addr_private + "/cart/delete";// 删除购物车
        ShoppingCart_List = Base_Addr_private + "/cart/list"; // 购物车列表
        Update_ShoppingCart = Base_Addr_private + "/cart/update";// 更新购物车
        Add_Address = Base_Addr_private + "/address/add"; // 添加地址
        GET_Provice_List = Base_Addr_private + "/address/getprovinces"; // 获取地址省
        Get_City_List = Base_Addr_private + "/address/getcitys"; // 获取地址市
        Get_Country_List = Base_Addr_private + "/address/getcountys"; // 获取地址区
        Delete_Address = Base_Addr_private + "/address/delete"; // 删除地址
        Update_Address = Base_Addr_private + "/address/update"; //更新地址
        Order_Submit_Entity = Base_Addr_private + "/order/submit"; // 实体商品下单
        Order_Submit_Virtual = Base_Addr_private + "/order/submit2"; // 虚拟商品下订单
        Address_List = Base_Addr_private + "/address/list"; // 地址列表
        Address_SetDefault = Base_Addr_private + "/address/setDefaultAddress"; //设置默认地址
        Total_Score = Base_Addr_private + "/buyer/scoreTotal"; // 累计积分
        Trade_Score = Base_Addr_private + "/buyer/scoreTrade"; // 交易积分
        Pay_Notify = Base_Addr_private + "/order/notify/alipay"; // 回调
        Pay_State = Base_Addr_private + "/order/paystate";// 支付状态
        // Resolves to the same URL as Pay_Url further down.
        Other_Pay_Url = Base_Addr_private + "/order/pay";// 支付宝
        Order_All_State = Base_Addr_private + "/order/count"; // 订单状态数量
        Order_List = Base_Addr_private + "/order/list"; //订单列表
        Order_AfterSaleList = Base_Addr_private + "/order/afterSaleList"; //售后列表
        Order_Info = Base_Addr_private + "/order/info"; // 订单详情
        Order_Pay_Quick = Base_Addr_private + "/order/payApply"; // 支付流水相关信息
        Order_State_Confirm = Base_Addr_private + "/order/changeState"; // 确认收货/取消订单/删除订单
        Query_Express = Base_Addr_private + "/order/queryExpress";// 查询物流
        Order_Refund = Base_Addr_private + "/order/refund"; // 申请退款
        Oreder_RefundDesc = Base_Addr_private + "/order/refundDesc";//查询退款详情
        Buyer_Info = Base_Addr_private + "/buyer/query";// 账号信息
        Update_Buyer = Base_Addr_private + "/buyer/update";// 更新用户信息
        Update_Pwd = Base_Addr_private + "/buyer/changePwd"; // 修改密码
        Pay_Url = Base_Addr_private + "/order/pay"; // 订单支付
        Cancel_Order = Base_Addr_private + "/order/cancelOrder"; // 取消订单
        Current_Points = Base_Addr_private + "/buyer/queryCachAmount"; // 当前积分
        Exchange_Points = Base_Addr_private + "/buyer/cachAmountCall"; // 兑换积分
        IsUserIdRela = Base_Addr_private + "/buyer/isUserIdRela";// 用户ID是否关联
        IsAccountRela = Base_Addr_private + "/buyer/isAccountRela";// 绑定手机号
        Get_AuthInfo = Base_Addr_private + "/buyer/getAuthInfo"; // 获取实名验证
        Get_VirtualCard = Base_Addr_private + "/order/getVirtualCard"; // 获取虚拟卡
        Exists_Third_User = Base_Addr_private + "/buyer/existsThirdUser"; // 检验第三方用户是否存在
        Signin_Third_User = Base_Addr_private + "/buyer/thirdUserSignin"; // 登录第三方
        Query_RechargeCards = Base_Addr_private + "/buyer/queryRechargeCards"; // 积分充值卡
        Points_Recharge = Base_Addr_private + "/buyer/recharge"; // 积分充值

        // These fixed hosts ignore Base_IP and the system property, so they do not follow the test
        // or production switch.
        Apk_WeiXinShare_Url = "http://active.pointsmall.example/android/download.html";// 微信分享地址
        Wait_Operate = "http://active.pointsmall.example/android/comesoon.html";// 敬请期待

        OpenPuFaCredit = "https://ecentre.spdbccc.com.cn/creditcard/indexActivity.htm?data=P766829"; // 开通浦发信用卡

        H5_Page_Url = "http://h5.pointsmall.example/h5-hybrid/html/data-detail.html"; // H5页面
        // Ends with productId=, so the caller appends a product id to form the page address.
        H5_Page_desc_Url = "http://h5.pointsmall.example/h5-hybrid/html/product-detail.html?productId="; // 详情H5

        // 刷新微信token
        Refresh_weixin_Access_token = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
        // Like the refresh endpoint above, this is an absolute external address independent of
        // Base_IP.
        Validate_weixin_Access_token = "https://api.weixin.qq.com/sns/auth";
        // The only endpoint built on the manager base.
        Advert_Query= Base_Addr_manager + "/slotImage/queryAdvertSlotImageList";

        // Same path as GetOrder_Trade, but under the buyer base instead of the merchant root.
        Recharge_mobiel = Base_Addr_private + "/order/payOrderCreates";// 手机充值
    }

}

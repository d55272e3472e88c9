/*
 * Holds integer event-type codes for screens and buttons, plus onEvent, which records one event.
 * onEvent tags the event with the logged-in user's id, if there is one. It then writes the event
 * through the application's greenDAO manager on a background thread. The write is asynchronous, so
 * onEvent returns before the row is stored.
 */
package com.valvovel.bonus.db;

import com.valvovel.bonus.MyApplication;
import com.valvovel.bonus.bean.Bean4IncidentList;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBUtils {
    
    /**
     * Codes are grouped by leading digit under their headings: 1xxxx for 配送包, 2xxxx for 优选项目,
     * 3xxxx for 我的 pages, 4xxxx for messages, 5xxxx for login and 6xxxx for the splash screen.
     */
    public static final int TYPE_MESSAGE_LIST = 40001; //消息中心
    public static final int TYPE_LOGIN = 50001;  //登录
    public static final int TYPE_LOGIN_BTN = 50002;  //登录按钮
    public static final int TYPE_LOGIN_WX = 50003;  //微信登录
    public static final int TYPE_MY = 30001; //我的
    public static final int TYPE_MEMBER = 30002; //底部导航栏VIP也页
    public static final int TYPE_ORDER_CENTER = 30003; //我的订单
    public static final int TYPE_ORDER_DETAIL = 30004; //查看详情
    public static final int TYPE_KEFU = 30005; //我的客服
    public static final int TYPE_JJD = 30006;//积豆
    public static final int TYPE_QUESTION = 30007;//常见问题
    public static final int TYPE_SETTING = 30008;//设置
    public static final int TYPE_PROFILE = 30009;//个人信息
    /**
     * Both constants carry the comment 登录 but hold distinct values, so login presses on the 我的
     * page and the VIP page stay apart.
     */
    public static final int TYPE_MY_LOGIN_BUTTON = 30010;//登录
    public static final int TYPE_MEMBER_LOGIN_BUTTON = 30011;//登录
    public static final int TYPE_SPLASH = 60001;//闪屏页
    
    //优选项目
    public static final int TYPE_KAQUAN = 20001;//卡券
    public static final int TYPE_AD_ONE = 20002;//广告1
    public static final int TYPE_AD_TWO = 20003;//广告2
    public static final int TYPE_PRODUCT_DETAIL = 20004; //商品详情
    public static final int TYPE_CORFIRM_ORDER = 20005;//确定订单
    public static final int TYPE_ORDER_SENDIING = 20006;//发货中订单
    public static final int TYPE_ORDER_COMPLETE = 20007;//已完成
    //配送包
    public static final int TYPE_PM_MAIN = 10001; //配送包主界面
    public static final int TYPE_PM_GONGLUE = 10002; //攻略
    public static final int TYPE_PM_SHOWHIIDE = 10003; //展开的二级菜单
    public static final int TYPE_PM_BIANJI = 10004; //编辑
    public static final int TYPE_PM_LIIST = 10005; //列表项
    public static final int TYPE_PM_YIIDONG = 10006; //移动
    public static final int TYPE_PM_DIANXIN = 10007; //电信
    public static final int TYPE_PM_LIANTONG = 10008; //联通
    public static final int TYPE_PM_GUOHANG = 10009; //国航
    public static final int TYPE_PM_HAIHANG = 10010; //海航
    public static final int TYPE_PM_NANHANG = 10011; //南航
    public static final int TYPE_PM_DONGHANG = 10012; //东航
    
    /**
     * 收集事件，在后台线程写入数据库
     *
     * @param bean 事件
     */
    public static void onEvent(final Bean4IncidentList bean) {
        // The user is read through Utils.mActivity. When no user is stored, bean.userId keeps
        // whatever value the caller set.
        Bean4UserInfo userInfo = Utils.getUserInfo(Utils.mActivity);
        
        // A new cached pool is created on each call, and only this one task is submitted to it.
        ExecutorService service = Executors.newCachedThreadPool();
        if (userInfo != null) {
            // userId is set on the caller's thread before the task is submitted, so the background
            // write sees it.
            bean.userId = userInfo.userId;
        }
        service.execute(new Runnable() {
            
            @Override
            public void run() {
                // insertOrReplace overwrites any stored event with the same key instead of
                // failing.
                MyApplication.greendaoManager4IncidentList
                        .insertOrReplace(bean);
            }
        });
        
    }
    
}

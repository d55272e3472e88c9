package com.valvovel.bonus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * H5 里面找不到 userId 和 token 时写入本地的数据，接收  biz.js 的js方法METH_SHARE_BTN返回的参数 等
 * 或者Uri ， 或者直接从积分管理跳转到 活动页面，活动l页面  未刷新数据 时的 H5 需要刷新啊
 *
 * 把接收到的数据存入 Bean4Webview
 */
public class Bean4Webview implements Serializable{

    public String link;
    public String title;
    /**
     * Default content, kept unless the received data overwrites it.
     */
    public String content = "远航通信战略合作伙伴--乐点积分钱包，积分可以当钱花啦，快来查查您的积分吧!";

    public String image;
    /**用来跳转代金券业务记录 不可用的*/
    public boolean isNoFromOrderDetail;
    /**请求调解信息 用到*/
    public List<String> orderIds = new ArrayList<>();
    /**请求刷新用户信息用到*/
    public String url;
    /**申请退款和右上角按钮用到--右上角按钮也属于申请退款*/
    public String orderId;

    public String productId;

    @Override
    public String toString() {
        // Leaves out isNoFromOrderDetail, orderIds and orderId.
        return "Bean4Webview{" +
                "link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", productId=" + productId +
                '}';
    }
}

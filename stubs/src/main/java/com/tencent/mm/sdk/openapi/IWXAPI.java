// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the app-to-WeChat channel.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}

// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase): a request sent through IWXAPI.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

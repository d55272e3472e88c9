// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): offline, WeChat is never installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Nothing reaches WeChat, so a PayReq starts no payment and no response ever comes
                // back.
                return false;
            }
        };
    }
}

/*
 * The loading dialog with the logout message in place of the default one.
 */
package com.valvovel.bonus.views;

import android.content.Context;

/**
 * 退出登录时的加载对话框
 */
public class LoadingDialog4Logout extends LoadingDialog {

    public LoadingDialog4Logout(Context context) {
        super(context, "正在退出...");
    }
}

// Stand-in for Umeng share's ShareAction (com.umeng.socialize): offline, open() shows the share board with the display
// list's platforms; a tap on one closes it, the share cancelled (no WeChat here).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] list = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.list = list;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public void open() {
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i] == SHARE_MEDIA.WEIXIN ? "微信"
                    : list[i] == SHARE_MEDIA.WEIXIN_CIRCLE ? "微信朋友圈" : list[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, null).show();
    }
}

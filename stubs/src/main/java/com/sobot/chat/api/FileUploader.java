// Stand-in for the Sobot chat SDK's file upload (com.sobot.chat.api): offline, every upload fails.
package com.sobot.chat.api;

import android.os.Handler;
import android.os.Looper;

import com.sobot.chat.api.model.ZhiChiMessage;

import java.io.IOException;

public class FileUploader {

    public void upload(String cid, String uid, String filePath, String smartMsgFlag,
                       final UploadCallback<ZhiChiMessage> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new IOException("no chat server offline"), "no chat server offline");
            }
        });
    }
}

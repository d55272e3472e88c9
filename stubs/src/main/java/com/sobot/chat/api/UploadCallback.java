// Stand-in for the Sobot chat SDK's UploadCallback (com.sobot.chat.api): upload results.
package com.sobot.chat.api;

public interface UploadCallback<T> {

    void onSuccess(T result);

    void onProgress(long total, long current, boolean sentCompleted);

    void onFailure(Exception exception, String message);
}

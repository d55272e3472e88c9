// Stand-in for FileDownloader (com.liulishuo.filedownloader): plain HttpURLConnection downloads.
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    static Context appContext;

    public static void setup(Context context) {
        appContext = context.getApplicationContext();
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}

/*
 * Downloads a file from the URL in the start intent into the app's cache directory. It shows
 * progress in a notification and, for package downloads, checks the file's MD5 and launches the
 * system installer. onHandleIntent sets up the notification builder and stores the URL and
 * expected MD5 in fields, then runs downApk on the IntentService worker thread. The static iSAPK
 * flag, set by callers before the service starts, picks between the package path (progress, MD5
 * check, install) and a plain silent download. Every path ends with Utils.isCanDown set to true,
 * and failures go through updateError, which posts a retry notification.
 */
package com.valvovel.bonus.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.valvovel.bonus.R;
import com.valvovel.bonus.utils.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;


public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";
    /**
     * 10 KiB read buffer; each read writes at most this many bytes before progress is recomputed.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    /**
     * Shared by updateProgress, updateError and the cancel call after a finished package download,
     * so all of them replace or remove the same notification; the foreground placeholder uses id 1
     * instead.
     */
    private static final int NOTIFICATION_ID = 0;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    /**
     * Expected MD5 and source URL are kept from the start intent so installAPk can verify the file
     * and updateError can rebuild an identical retry intent.
     */
    private String md5;
    private String urlStr;
    /**
     * Static, so it is read at download time rather than carried in the intent; true selects
     * progress, MD5 check and install, while false only saves the file.
     */
    public static boolean iSAPK;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The builder is recreated for every intent, with title and icon from the app label and
        // icon; it must exist before downApk because updateProgress and updateError use it.
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        String name = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        mBuilder.setContentTitle(name).setSmallIcon(icon);
        urlStr = intent.getStringExtra("url");
        md5 = intent.getStringExtra("APK_DOWNLOAD_MD5");

        // Runs the service in the foreground with a bare notification under id 1 while the
        // download blocks this worker thread.
        startForeground(1, new Notification());
        downApk(urlStr);
    }

    private void downApk(String url) {
        HttpURLConnection con = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            con.setDoOutput(false);
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Accept-Encoding", "gzip, deflate");
            //设置文件路径
            File mApkCacheDir = StorageUtils.getCacheDirectory(this);
            // The file name is everything after the last slash, e.g. "a/b/app.apk" gives
            // "app.apk"; with no slash, lastIndexOf returns -1 and the whole string is used.
            String apkName = url.substring(url.lastIndexOf("/") + 1, url.length());

            File tmpFile = new File(mApkCacheDir, apkName);
            long downloadLength = 0;
            // Any earlier file of that name is removed so the download starts from an empty file.
            if (tmpFile.exists()) {
                //删除旧文件
                tmpFile.delete();
            }
            //增加头部信息
            long size1 = downloadLength;
            // downloadLength stays 0, so the request always asks for the whole resource with
            // "bytes=0-".
            con.setRequestProperty("Range", "bytes=" + size1 + "-");
            con.connect();
            // getContentLength returns -1 when the server sends no length, so only an exact 0
            // takes the early install branch.
            int contentLength = con.getContentLength();
            if (contentLength == 0) {
                installAPk(tmpFile);
                Utils.isCanDown = true;
                return;
            }
            // With an unknown length this is -1, and the progress formula below then yields 0
            // throughout.
            long bytetotal = contentLength + downloadLength;
            is = con.getInputStream();
            // Opened in append mode; since the file was deleted above, writing starts at offset 0.
            fos = new FileOutputStream(tmpFile, true);
            long bytesum = downloadLength;
            int byteread;
            byte[] buffer = new byte[BUFFER_SIZE];
            int oldProgress = 0;
            Log.d(TAG, "onHandleIntent() called with: iSAPK = [" + iSAPK + "]");

            if (iSAPK) {

                // Removes any leftover patch.jar in the same cache directory before the package is
                // streamed.
                File temp = new File(mApkCacheDir, "patch.jar");
                if (temp.exists()) {
                    //删除旧文件
                    temp.delete();
                }
                while ((byteread = is.read(buffer)) != -1) {
                    //累计-本次下载的长度
                    bytesum += byteread;
                    fos.write(buffer, 0, byteread);
                    Logger.t("DownloadService").d("bytetotal = [" + bytetotal + "]");
                    Logger.t("DownloadService").d("bytesum = [" + bytesum + "]");

                    // Whole-percent progress in long arithmetic, e.g. 5120 of 20480 bytes gives
                    // 5120*100/20480 = 25.
                    int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
                    // Notifies only when the percentage changes, so at most about 101 updates are
                    // posted however many reads occur.
                    if (progress != oldProgress) {
                        updateProgress(progress);
                    }
                    Logger.t("DownloadService").d("oldProgress = [" + progress + "]");

                    oldProgress = progress;
                }
                Utils.isCanDown = true;
                // Removes the progress notification (id 0) before handing the file to installAPk,
                // which may post an error under the same id.
                mNotifyManager.cancel(0);
                installAPk(tmpFile);
            } else {
                // In this branch the flag is released before streaming begins, and no progress or
                // install follows.
                Utils.isCanDown = true;
                while ((byteread = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteread);
                }
                Logger.t("DownloadService").d("jar下载--》  已经完成");

            }

        } catch (Exception e) {
            // Any exception, including timeouts and malformed URLs, ends in the retry
            // notification.
            Utils.isCanDown = true;
            updateError();
            Logger.t("DownloadService").e("下载apk出错了" + e.getMessage());
        } finally {
            // Runs on every path, so isCanDown is true after each attempt whatever the outcome.
            Utils.isCanDown = true;
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
        }

    }


    /**
     * 更新下载进度通知
     */
    private void updateProgress(int percent) {
        // The percent is formatted into a string resource and shown as a determinate bar out of
        // 100.
        mBuilder.setContentText(getString(R.string.android_auto_update_download_progress, percent)).setProgress(100, percent, false);
        // Tapping the progress notification fires an empty intent; FLAG_CANCEL_CURRENT replaces
        // any earlier pending intent for request code 0.
        PendingIntent pendingintent = PendingIntent.getActivity(
                this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    //    下载失败
    private void updateError() {
        mBuilder.setContentText("更新失败，点击重试");
        // The retry intent restarts this service with the same URL and MD5 extras; request code 2
        // keeps it apart from the progress pending intent.
        Intent intent1 = new Intent(this, DownloadService.class);
        intent1.putExtra("url", urlStr);
        intent1.putExtra("APK_DOWNLOAD_MD5", md5);
        PendingIntent pendingintent1 = PendingIntent.getService(
                this, 2, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent1);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
        // Also asks the system to stop this service once the error notification is posted.
        stopService(new Intent(this, DownloadService.class));
    }

    // 安装下载后的apk文件
    private void installAPk(File tmpFile) {
        try {
            // The download is accepted only if its MD5 string equals the one from the start
            // intent; a mismatch or hashing failure shows the retry notification and nothing is
            // installed.
            final String fileMd5 = Utils.getFileMD5(tmpFile);
            if (!md5.equals(fileMd5)) {
                Log.d("cyx", "md5校验不完整");
                updateError();
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            updateError();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            updateError();
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            // 设置文件的权限
            String[] cmd = {"chmod", "644", tmpFile.toString()};
            ProcessBuilder builder = new ProcessBuilder(cmd);
            builder.start();

        } catch (IOException e) {
        }
        // Needed because the activity is started from a service context rather than from an
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 (N), file URIs cannot be shared with other apps, so a content URI from
        // the FileProvider authority is used and read permission is granted; older versions get a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = null;
            fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.valvovel.bonus.down.fileprovider", tmpFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(fileUri,
                    "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(tmpFile);
            i.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        }

        startActivity(i);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

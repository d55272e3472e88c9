/*
 * Sends a picked image into the chat. sendImageFromUri resolves a Uri to a file path, and
 * processAndSendImage decodes, rotates, re-encodes and size-checks the file. notifyImageMessage
 * then posts a local message, and uploadImage reports progress and outcome back to the same
 * Handler. A millisecond timestamp string is the id shared by the local message and the upload
 * messages. Lookup, format and size problems end the send with a toast; showEndChatDialog is a
 * separate helper showing a yes/no end-chat dialog sized to the screen.
 */
package com.sobot.chat.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.FileUploader;
import com.sobot.chat.api.UploadCallback;
import com.sobot.chat.api.model.ChatMessage;
import com.sobot.chat.api.model.FileInfo;
import com.sobot.chat.api.model.MessageContent;
import com.sobot.chat.api.model.ZhiChiMessage;
import com.sobot.chat.widget.OtherDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class ImageSender {

    public static void showEndChatDialog(final SobotChatActivity baseActivity, View.OnClickListener onClickListener) {
        int screenwidth = ScreenUtils2.getScreenWidth(baseActivity);
        int endmargin;
        // A 480-pixel-wide screen gets an 80 margin and any other width 120, so a 720-wide display
        // yields a 600-wide dialog below.
        if (screenwidth == 480) {
            endmargin = 80;
        } else {
            endmargin = 120;
        }
        OtherDialog.Builder builder = new OtherDialog.Builder(baseActivity, baseActivity);
        // One listener serves both buttons, so it has to tell the clicked button apart itself.
        builder.setMessage("结束本次对话？")
                .setNegativeButton("否", onClickListener).setPositiveButton("是", onClickListener);

        OtherDialog ad = builder.create();
        ad.show();
        Display d = baseActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽
        WindowManager.LayoutParams p = ad.getWindow().getAttributes(); //获取对话框
        // 当前窗口的参数，
        // 宽高信息封装在LayoutParams中
        p.width = d.getWidth() - endmargin; //宽度设置为屏幕宽度减去边距
        ad.getWindow().setAttributes(p);
    }

    public static void sendImageFromUri(Context ctx,
                                        Handler handler, Uri selectedImage, final FileInfo parcelableExtra, String tag, FileUploader fileUploader) {

        String picturePath = null;
        // The Uri is first queried through the ContentResolver for the media DATA column holding
        // the file path; a null cursor means no provider answered, and the Uri's own path is then
        // tried as a plain file.
        Cursor cursor = ctx.getContentResolver().query(selectedImage,
                null, null, null, null);
        if (cursor != null) {
            final int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Get the cursor
            if (index > -1) {
                // Get the Image's file name
                String fileNameSegment = cursor.moveToFirst() ? cursor.getString(index) : null;
                cursor.close();
                cursor = null;
                if (null == fileNameSegment || fileNameSegment.equals("null")) {
                    Toast toast = Toast.makeText(ctx,
                            "找不到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    picturePath = fileNameSegment;
                    // Type 0 marks an image found through the media store, which also gets a local
                    // message before upload; the current time in milliseconds becomes its id.
                    processAndSendImage(0, "" + System.currentTimeMillis(),
                            picturePath, parcelableExtra.getCid(),
                            parcelableExtra.getUid(), handler, ctx, tag, fileUploader);
                }

            } else {
                cursor.close();
                Toast toast = Toast.makeText(ctx, "打开图片出错", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else {
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                // Type 1, a plain file path, is uploaded without posting a local message first.
                processAndSendImage(1, "" + System.currentTimeMillis(), file.getAbsolutePath(), parcelableExtra.getCid(),
                        parcelableExtra.getUid(), handler, ctx, tag, fileUploader);
            } else {
                Toast toast = Toast.makeText(ctx, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    public static void processAndSendImage(int type, String tim, String filepath,
                                           String cid, String uid, Handler handler, Context ctx, String tag, FileUploader fileUploader) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        Logger2.e("filepathaaaaa:" + filepath);
        File temif= new File(filepath);
        Logger2.e("filepathaaaaa:" + temif.exists());
        // Decoding happens twice: first bounds only, so calculateInSampleSize can choose a
        // downscale factor from the screen width and height, then the real pixels at that factor,
        // keeping large photos from being decoded at full size.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, screenWidth, wm.getDefaultDisplay().getHeight());

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filepath, options);


        // A null bitmap means the file could not be decoded as an image.
        if (bitmap != null) {
            // The degree read from the file is applied before re-encoding.
            int degree = BitmapUtils.readPictureDegree(filepath);
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
            // Non-GIF files are re-encoded as a JPEG at quality 80 into a copy in the cache folder,
            // which is sent in their place, so the stored rotation is baked into the pixels and the
            // user's own file stays as it was. GIFs are sent untouched, because a decoded Bitmap
            // holds only one frame.
            if (!filepath.endsWith(".gif") && !filepath.endsWith(".GIF")) {
                FileOutputStream b = null;
                try {
                    // The copy is named tim plus ".jpg" in the app cache directory, giving one
                    // file per send id.
                    filepath = new File(ctx.getCacheDir(), tim + ".jpg").getAbsolutePath();
                    b = new FileOutputStream(filepath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (b != null) {
                        try {
                            b.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Size is measured on the file actually sent, which is the re-encoded JPEG for
            // non-GIFs and the original for GIFs; at 3145728 bytes or more nothing is sent.
            long filesize = FileUtils.getFileSize(filepath);
            DecimalFormat df = new DecimalFormat("#.00");
            if (filesize < 3145728) {// 3*1024*1024;
                // A type other than 0 or 1 passes the size check but sends nothing.
                if (type == 0) {
                    notifyImageMessage(filepath, handler, tim);
                    // tim fills uploadImage's tag parameter and the incoming tag fills its
                    // smartMsgFlag, so Handler messages about this upload carry the same id as the
                    // local message.
                    uploadImage(cid, uid, filepath, handler, tim, tag, fileUploader);
                } else if (type == 1) {
                    uploadImage(cid, uid, filepath, handler, tim, tag, fileUploader);
                }
            } else {
                Toast toast = Toast.makeText(ctx,
                        "图片大小需小于3M", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
                toast.show();

            }

        } else {
            Toast toast = Toast.makeText(ctx,
                    "图片格式错误", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
            toast.show();
        }
    }

    /**
     * Posts what 6 with a type "6" ChatMessage whose content holds the local file path and whose
     * id is tim, the same value the 401 to 403 upload messages carry as obj.
     */
    public static void notifyImageMessage(String filepath, Handler handler, String tim) {
        ChatMessage chatMessage = new ChatMessage();
        MessageContent messageContent = new MessageContent();
        messageContent.setFilePath(filepath);
        chatMessage.setContent(messageContent);
        chatMessage.setId(tim);
        chatMessage.setType("6");
        Message message = new Message();
        message.what = 6;
        message.obj = chatMessage;
        handler.sendMessage(message);
    }

    /**
     * Uploads through fileUploader and turns its callbacks into Handler messages with tag as obj:
     * 401 on failure, 402 on success, and 403 with a percentage in arg1 for progress. A null tag
     * suppresses all three, though logging still happens.
     */
    public static void uploadImage(String cid, String uid, String filePath,
                                    Handler handler, final String tag, String smartMsgFlag, FileUploader fileUploader) {
        Logger2.e("sobot---" + filePath);
        fileUploader.upload(cid, uid, filePath, smartMsgFlag, new UploadCallback<ZhiChiMessage>() {
            @Override
            public void onSuccess(ZhiChiMessage netMsg) {
                // Success is reported only when the server code parses to 1; any other code sends
                // no message, and a non-numeric code throws NumberFormatException.
                if (1 == Integer.parseInt(netMsg.getCode()) && tag != null) {
                    Message sendmessage = handler.obtainMessage();
                    sendmessage.what = 402;
                    sendmessage.obj = tag;
                    handler.sendMessage(sendmessage);
                }
            }

            @Override
            public void onProgress(long total, long current, boolean sentCompleted) {
                Logger2.e("发送图片 进度:" + current + "/" + total);
                if (tag != null) {
                    Message sendmessage = handler.obtainMessage();
                    sendmessage.what = 403;
                    sendmessage.obj = tag;
                    // Scaling comes before the integer division, e.g. 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    sendmessage.arg1 = Integer.parseInt(String.valueOf((current * 100) / total));
                    handler.sendMessage(sendmessage);
                }
            }

            @Override
            public void onFailure(Exception exception, String strMsg) {
                Logger2.e("发送图片error:" + strMsg.toString() + "exception:" + exception);
                if (tag != null) {
                    Message sendmessage = handler.obtainMessage();
                    sendmessage.what = 401;
                    sendmessage.obj = tag;
                    handler.sendMessage(sendmessage);
                }
            }

        });
    }
}

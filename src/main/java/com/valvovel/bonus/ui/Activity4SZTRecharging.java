/*
 * Reads an NFC tag delivered to this activity and reports what it found in a toast. onCreate
 * builds a pending intent that points back at this class with SINGLE_TOP, so tags caught by
 * foreground dispatch reach onNewIntent of the running instance. onResume enables that dispatch
 * and onPause disables it, which limits it to when the screen is in front. The launch intent is
 * passed through onNewIntent as well, so a tag that started the screen is handled the same way.
 */
package com.valvovel.bonus.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.nfc.card.reader.NfcHelper;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;

//充值连接nfc界面
public class Activity4SZTRecharging extends BaseActivity{

    private Resources res;
    private PendingIntent pendingIntent;
    private NfcAdapter nfcAdapter;
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4SZTRecharging.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4szt_recharging);
        res = getResources();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP makes a dispatched tag arrive as a new intent on this instance instead of
        // starting a second copy.
        pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, getClass()).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                ), 0);
        //处理启动界面的Intent
        onNewIntent(getIntent());

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Log.d("NFCTAG", String.valueOf(intent.getAction()));
        // With no tag extra, tagInfo stays null and showData reports why nothing was read.
        String tagInfo = tag != null ? NfcHelper.readTagInfo(tag, res) : null;
        showData(tagInfo);
    }
    private void showData(String msg) {

        // An empty or null result is explained in order: no NFC adapter, adapter on but no card
        // data, or NFC switched off.
        if (msg == null || msg.length() == 0) {
            if (nfcAdapter == null) {
                showToast("没发现NFC设备，请确认您的设备支持NFC功能!");
            } else if (nfcAdapter.isEnabled()) {
                showToast("没有卡片信息，请将卡片靠近手机后盖尝试重新读取。");
            } else {
                showToast("请确认NFC功能是否开启!");
            }
            return;
        }
        showToast("发现nfc卡的信息\n" + msg);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch must be disabled before leaving the foreground, matching the enable in
        // onResume.
        if (nfcAdapter != null){
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null){
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, NfcHelper.intentFilters,
                    NfcHelper.techLists);
        }
    }
}

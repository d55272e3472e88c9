/*
 * Base activity that, on a device with an NFC adapter, claims NFC tag discovery for itself while
 * it is in the foreground. onCreate prepares the PendingIntent, intent filter and tech lists.
 * onResume enables foreground dispatch with them and onPause disables it, so dispatch is active
 * only while the activity is resumed. Subclasses can read hasNFC, which becomes false when no
 * adapter exists; in that case both lifecycle hooks do nothing.
 */
package com.alberio.library.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.os.Bundle;

/**
 * @About:NFC的功能添加类，用于启动NFC
 */
public class NfcPendingActivity extends Activity {

    private NfcAdapter nfcAdapter;

    private PendingIntent pendingIntent;

    private IntentFilter[] intentFiltersArray;

    private String[][] techListsArray;
    protected boolean hasNFC = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intNFC();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 运行到后台时禁用前台分发
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台时启用前台分发
        if (nfcAdapter != null)
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, techListsArray);
    }

    /**
     * 启动NFC功能
     **/
    public void intNFC() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            hasNFC = false;
        } else {
            // SINGLE_TOP with this activity's own class delivers a discovered tag to the running
            // instance instead of starting a new one.
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
            try {
                tech.addDataType("*/*");
            } catch (Exception e) {
                e.printStackTrace();
            }
            intentFiltersArray = new IntentFilter[]{
                    tech
            };
            // Each inner array is one alternative, so a tag offering either NfcF or IsoDep
            // matches.
            techListsArray = new String[][]{
                    new String[]{NfcF.class.getName()}, new String[]{IsoDep.class.getName()}
            };
        }
    }

}

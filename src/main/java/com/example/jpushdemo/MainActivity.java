/*
 * Activity that shows pushed custom messages. isForeground is true only between onResume and
 * onPause. A receiver registered in onCreate and unregistered in onDestroy writes the message, and
 * any non-blank extras, into a text view. The action and extra keys are public so a sender can
 * build a matching Intent.
 */
package com.example.jpushdemo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.valvovel.bonus.R;

/**
 * 推送自定义消息的展示页：在前台时 MyReceiver 把消息广播过来
 */
public class MainActivity extends Activity {

    /**
     * A sender must use exactly this action string, or the filter registered in onCreate won't
     * deliver the broadcast.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /** 是否在前台，MyReceiver 据此决定是否转发自定义消息 */
    public static boolean isForeground = false;

    private TextView tvMsg;
    private BroadcastReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jpush_main_activity);
        tvMsg = (TextView) findViewById(R.id.jpush_main_tv_msg);
        // The receiver is created after setContentView because it writes into tvMsg, which is only
        // found after the layout is set.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action updates the text, even if the filter is later widened.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    // A missing message extra shows as "null".
                    showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                    // Extras get a line only when they are not blank, as ExampleUtil.isEmpty
                    // trims.
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    tvMsg.setText(showMsg.toString());
                }
            }
        };
        // Registration in onCreate is paired with unregisterReceiver in onDestroy; moving either
        // call breaks the pairing.
        registerReceiver(mMessageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }

    @Override
    protected void onResume() {
        // The flag is set on resume and cleared on pause, so it reflects visibility and not just
        // whether the activity exists.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Must match the registration done in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}

// Stand-in for the Sobot chat SDK's SobotChatActivity (com.sobot.chat.activity): the chat screen; offline it shows nothing.
package com.sobot.chat.activity;

import android.app.Activity;

public class SobotChatActivity extends Activity {
}

// Stand-in for the bank SDK's MainActivity (com.companybank): an empty bank screen that pays nothing.
package com.companybank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MainActivity extends Activity {

    public static final String EXTRA_URL = "url";

    public static void getInstance(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

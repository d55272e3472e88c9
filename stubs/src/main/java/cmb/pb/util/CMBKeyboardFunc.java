// Stand-in for the CMB bank keyboard helper CMBKeyboardFunc (cmb.pb.util): handles no URL, so every one falls through.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}

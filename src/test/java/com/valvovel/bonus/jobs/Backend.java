package com.valvovel.bonus.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The order and address job tests' look at the backend stand-in (as the logged-in user) and at the screens. */
final class Backend {

    private Backend() {
    }

    /** Posts the pairs as JSON with the logged-in user's session; the reply body. */
    static JsonObject api(String path, Object... pairs) {
        JsonObject body = new JsonObject();
        Bean4UserInfo user = Utils.getUserInfo(RuntimeEnvironment.getApplication());
        if (user != null) {
            body.addProperty("token", user.token);
            body.addProperty("userId", user.userId);
        }
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof com.google.gson.JsonElement) {
                body.add((String) pairs[i], (com.google.gson.JsonElement) v);
            } else {
                body.addProperty((String) pairs[i], v == null ? null : String.valueOf(v));
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppTestSupport.startBackend() + path)
                    .openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The logged-in user's points balance. */
    static int points() {
        return api("/buyer/buyer/scoreTotal").get("amount").getAsInt();
    }

    /** Launches the activity that the given one started last, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launchNext(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " started, got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The first visible TextView under root whose text contains the part, or null. */
    static TextView findText(View root, String part) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits until a text containing the part shows under the activity's window. */
    static TextView waitText(Activity activity, String part) {
        final TextView[] found = {null};
        AppTestSupport.waitFor(() -> (found[0] = findText(activity.getWindow().getDecorView(), part)) != null);
        if (found[0] == null) {
            throw new AssertionError("'" + part + "' not shown; screen: " + AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
        }
        return found[0];
    }

    /** The row (direct child of a list) that holds the view. */
    static View rowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The text of the latest toast, plain or the app's CustomToast (a TextView as its view); null if none. */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : null;
    }

    /** Taps the row (a SuperTextView) that shows the text. */
    static void tapRow(View root, String text) {
        View v = findText(root, text);
        while (!(v instanceof com.allen.library.SuperTextView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}

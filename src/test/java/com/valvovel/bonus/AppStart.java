package com.valvovel.bonus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvovel.bonus.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, run alone: mvn -q test -Dtest=AppStart. Starts the backend stand-in, launches the manifest's launcher
 * activity, does the host's part (starting the activities that the app asks for) and taps as a new user would
 * (the consent and the guide's "just browse"), then prints what the main screen shows and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.startBackend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("consent: " + AppTestSupport.visibleTexts(consent.getWindow().getDecorView()));
        consent.findViewById(R.id.tv_yes).performClick();
        AppTestSupport.waitFor(() -> splash.findViewById(R.id.guide_tv_see) != null);
        splash.findViewById(R.id.guide_tv_see).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue("the start leads on", next != null);
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTestSupport.waitFor(() -> false);
        View root = main.getWindow().getDecorView();
        System.out.println(main.getClass().getSimpleName() + " shows: " + AppTestSupport.visibleTexts(root));

        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888))) {
            System.out.println("native graphics drew nothing here: no PNG saved");
            return;
        }
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/app-start.png");
    }
}

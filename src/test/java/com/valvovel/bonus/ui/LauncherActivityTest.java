/*
 * Builds LauncherActivity through Robolectric's full create-start-resume setup and checks that the
 * first child of its layout's root is a TextView showing the app_name string.
 */
package com.valvovel.bonus.ui;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void showsItsLayout() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // setContentView places the layout's root under android.R.id.content, which is why the
        // root is read at index 0 there.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals(activity.getString(com.valvovel.bonus.R.string.app_name),
                ((TextView) root.getChildAt(0)).getText().toString());
    }
}

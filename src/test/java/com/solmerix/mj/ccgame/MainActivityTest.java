/*
 * Runs MainActivity under Robolectric and checks what it shows and what the package requests. One
 * test compares the title and the single content child with a fresh inflation of activity_main.
 * The other expects the package info to list no requested permissions.
 */
package com.solmerix.mj.ccgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithItsNameAndLayout() {
        // setup() drives create, start and resume, so the content view is already set.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        View layout = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        // Only the root's class is compared, because the fresh inflation is a separate instance.
        assertEquals(layout.getClass(), content.getChildAt(0).getClass());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void asksForNoPermission() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.solmerix.mj.ccgame", PackageManager.GET_PERMISSIONS);
        assertNull(info.requestedPermissions);
    }
}

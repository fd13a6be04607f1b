/*
 * Runs MainActivity through create, start, resume, pause, stop and destroy under Robolectric, with
 * storage, phone-state and location permissions already granted. All log output is echoed to
 * standard output.
 */
package com.evtedex.zhqjyhmb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the host here. Grants what a user would grant, then runs MainActivity
 * through its life, printing the log (what Unity gets is under the tag "Unity"). Not a test:
 * run it with mvn -B test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
    @Test
    public void start()
    {
        // Routing ShadowLog to System.out is what makes the run visible; otherwise the log stays
        // only in Robolectric's buffer.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Granting before the activity is built means any permission check made during create
        // already sees these as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
    }
}

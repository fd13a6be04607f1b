/*
 * Checks every permission in an array and reports each to a PermissionsObserver. It then signals
 * either that all are granted, or denial followed by a system request for the missing ones. The
 * observer always hears onNext per name, then onComplete, then onGranted or onDenied. The user's
 * answer arrives later in the activity under REQUEST_CODE.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the state of each permission and asks the activity for the missing ones; their
 * answers reach the activity's onRequestPermissionsResult under REQUEST_CODE.
 */
public class Permissions
{
    public static final int REQUEST_CODE = 2;
    private final Activity mActivity;

    public Permissions(Activity activity)
    {
        mActivity = activity;
    }

    public void ensureEach(PermissionsObserver observer, String[] permissions)
    {
        List<String> unGranted = new ArrayList<>();
        for (String name : permissions)
        {
            boolean granted = ActivityCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED;
            observer.onNext(new Permission(name, granted, ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name)));
            if (!granted)
            {
                unGranted.add(name);
            }
        }
        // For ["A","B","C"] with B and C missing, onComplete gets "B,C"; with none missing it gets
        // "".
        observer.onComplete(TextUtils.join(",", unGranted));
        if (unGranted.isEmpty())
        {
            observer.onGranted();
            return;
        }
        // onDenied fires before the request dialog appears, so it means "not yet granted", not a
        // refusal by the user.
        observer.onDenied();
        ActivityCompat.requestPermissions(mActivity, unGranted.toArray(new String[0]), REQUEST_CODE);
    }
}

/*
 * Reads the GAME_SDK_ID entry from the application's manifest meta-data through PackageManager and
 * returns it as a string.
 */
package com.evtedex.zhqjyhmb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtil
{
    private static final String TAG = "ManifestUtil";

    /**
     * GAME_SDK_ID as text: a number in the manifest comes back as its digits, "" where there is none.
     */
    public static String getGameSdkIdStr(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. get returns the value untyped, so
            // an integer 10023 and the string "10023" both reach String.valueOf and give "10023".
            Object value = info.metaData == null ? null : info.metaData.get("GAME_SDK_ID");
            return value == null ? "" : String.valueOf(value);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Failing to resolve the package is logged and reported as "", the same result as an
            // absent key.
            Log.e(TAG, "getGameSdkIdStr failed", e);
            return "";
        }
    }
}

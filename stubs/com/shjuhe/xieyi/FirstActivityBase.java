package com.shjuhe.xieyi;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the channel SDK's privacy agreement screen (the SDK is not rebuilt here):
 * cancelPrivacy records in SharedPreferences that consent was withdrawn.
 */
public class FirstActivityBase extends Activity
{
    public static void cancelPrivacy(Activity activity)
    {
        activity.getSharedPreferences("shjuhe_privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", false).apply();
    }
}

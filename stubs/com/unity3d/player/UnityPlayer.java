package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for Unity's player (the engine is not rebuilt here): a blank view standing for the
 * game. UnitySendMessage logs what the game would receive under the tag "Unity".
 */
public class UnityPlayer extends FrameLayout
{
    private static final String TAG = "Unity";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity)
    {
        super(activity);
        currentActivity = activity;
    }

    /**
     * Unity delivers this to the named GameObject's method; this stub only logs it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}

package com.shjuhe.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.HashMap;

/**
 * Stand-in for the channel SDK's activity hooks (the SDK is not rebuilt here). init keeps the
 * listener that SdkFunction answers through; the lifecycle and forwarding calls are accepted and
 * do nothing.
 */
public class ChannelSdkContext
{
    static ChannelSdkListener listener;

    public static void init(Activity activity, ChannelSdkListener sdkListener)
    {
        listener = sdkListener;
    }

    static void answer(int code, String message, HashMap<String, Object> map)
    {
        if (listener != null)
        {
            listener.onResult(code, message, map);
        }
    }

    public static void onStart(Activity activity)
    {
    }

    public static void onResume(Activity activity)
    {
    }

    public static void onRestart(Activity activity)
    {
    }

    public static void onPause(Activity activity)
    {
    }

    public static void onStop(Activity activity)
    {
    }

    public static void onDestroy(Activity activity)
    {
    }

    public static void onNewIntent(Activity activity, Intent intent)
    {
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode)
    {
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options)
    {
    }

    public static void startActivity(Activity activity, Intent intent)
    {
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options)
    {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig)
    {
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus)
    {
    }

    public static void dispatchTouchEvent(Activity activity, MotionEvent ev)
    {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
    }
}

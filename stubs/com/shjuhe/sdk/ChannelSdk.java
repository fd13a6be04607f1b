package com.shjuhe.sdk;

import android.app.Activity;

/**
 * Stand-in for the channel SDK's entry point (the SDK is not rebuilt here): it keeps the main
 * activity the SDK's dialogs show on.
 */
public class ChannelSdk
{
    private static final ChannelSdk instance = new ChannelSdk();
    Activity mainActivity;

    public static ChannelSdk getInstance()
    {
        return instance;
    }

    public void initMainActivity(Activity activity)
    {
        mainActivity = activity;
    }
}

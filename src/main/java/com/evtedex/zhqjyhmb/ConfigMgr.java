/*
 * Holds key/value settings read from an asset with java.util.Properties. getInstance hands out one
 * shared object and refreshes its context on every call. loadIni must run before getValue finds
 * anything, and each load replaces the earlier values.
 */
package com.evtedex.zhqjyhmb;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read from assets/config.ini (plain KEY=value lines).
 */
public class ConfigMgr
{
    private static final String TAG = "ConfigMgr";
    private static final String CONFIG_FILE = "config.ini";
    private static ConfigMgr instance;
    private Context mContext;
    private final Properties values = new Properties();

    public static ConfigMgr getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ConfigMgr();
        }
        // The application context is stored rather than the caller's, so the static instance keeps
        // no activity alive.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public void loadIni()
    {
        // Clearing first means a failed open leaves the settings empty rather than holding values
        // from an earlier load.
        values.clear();
        try (InputStream in = mContext.getAssets().open(CONFIG_FILE))
        {
            values.load(in);
        }
        catch (IOException e)
        {
            Log.e(TAG, "loadIni failed: " + CONFIG_FILE, e);
        }
    }

    public String getValue(String key)
    {
        // A missing key gives "", and so does every key before loadIni or after a failed load.
        return values.getProperty(key, "");
    }
}

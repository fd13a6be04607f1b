/*
 * Watches the default display through DisplayManager and calls MainActivity.screenChange with the
 * new real width and height whenever they differ from the last size seen.
 * ScreenResolutionChangeListener fills both fields and registers the listener on the main looper,
 * so it must run before unregisterListener. The listener is told about every kind of display
 * change, so a size comparison filters out callbacks that leave the size as it was.
 */
package com.evtedex.zhqjyhmb;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;

/**
 * Tells the activity when the size of the default display changes, so Unity gets ScreenChange.
 */
public class ScreenResolutionChangeMgr
{
    private static final String TAG = "ScreenResolutionChange";
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;

    public void ScreenResolutionChangeListener(final MainActivity activity)
    {
        displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        // The starting size is captured once and then updated in place by the listener, so it is
        // the only state carried between callbacks. It is a mutable Point because the anonymous
        // class cannot reassign a captured local.
        final Point lastSize = displaySize();
        displayListener = new DisplayManager.DisplayListener()
        {
            @Override
            public void onDisplayAdded(int displayId)
            {
            }

            @Override
            public void onDisplayRemoved(int displayId)
            {
            }

            @Override
            public void onDisplayChanged(int displayId)
            {
                // Other displays, such as a cast or virtual screen, are ignored.
                if (displayId != Display.DEFAULT_DISPLAY)
                {
                    return;
                }
                Point size = displaySize();
                // Changes to brightness or refresh rate also arrive here, and comparing sizes
                // keeps them from reaching the activity. Example: 360x640 followed by 400x700 is
                // forwarded once, and a second 400x700 event is dropped.
                if (size.equals(lastSize))
                {
                    return;
                }
                lastSize.set(size.x, size.y);
                Log.d(TAG, "onDisplayChanged: " + size.x + "x" + size.y);
                activity.screenChange(size.x, size.y);
            }
        };
        // The main-looper Handler makes onDisplayChanged, and so screenChange, run on the UI
        // thread.
        displayManager.registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
    }

    private Point displaySize()
    {
        Point size = new Point();
        // getRealSize includes the system bars, so the values cover the full display in its
        // current rotation.
        displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRealSize(size);
        return size;
    }

    public void unregisterListener()
    {
        displayManager.unregisterDisplayListener(displayListener);
    }
}

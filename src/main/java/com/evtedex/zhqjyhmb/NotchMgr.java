/*
 * Reports how far a display cutout reaches into the top of the activity's window. On Android Q and
 * later the cutout is read from the display; on P it comes from the decor view's window insets.
 */
package com.evtedex.zhqjyhmb;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Measures the display cutout (notch) of the activity's screen.
 */
public class NotchMgr
{
    private final Activity mActivity;

    public NotchMgr(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * The cutout's top safe inset in pixels; 0 without a cutout or before Android P.
     */
    public int getNotchSize()
    {
        DisplayCutout cutout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // From Q the display reports the cutout itself, so no attached window is needed.
            cutout = mActivity.getWindowManager().getDefaultDisplay().getCutout();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowInsets insets = mActivity.getWindow().getDecorView().getRootWindowInsets();
            // getRootWindowInsets is null until the decor view is attached, and in that case the
            // result is 0.
            cutout = insets == null ? null : insets.getDisplayCutout();
        }
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}

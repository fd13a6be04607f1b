/*
 * Decides whether the app runs in an emulator by testing the fingerprint, model, manufacturer,
 * hardware, product, brand and device strings from Build against fixed patterns. A single match is
 * enough.
 */
package com.evtedex.zhqjyhmb;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the marks emulators leave in the Build values.
 */
public class CheckSimulator
{
    public static boolean isSimulator(Context context)
    {
        // The checks are joined with || and run left to right, so the first match ends the test.
        // Only the last check needs two values at once (brand and device). For example, a
        // fingerprint of generic/sdk_gphone/x86 alone already gives true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.HARDWARE.contains("vbox")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}

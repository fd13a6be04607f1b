/*
 * Gathers device facts from static Build fields, from StatFs on the data partition, from
 * TelephonyManager and from a throwaway EGL context. The methods are independent and keep no
 * state. The two that can fail return "" instead of throwing. getGpuRenderer creates and destroys
 * every EGL object it uses within one call.
 */
package com.evtedex.zhqjyhmb;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Device facts the game reports: system version, chipset, free storage, model, device id, GPU.
 */
public class Themis
{
    private static final String TAG = "Themis";

    public static String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getHardWare()
    {
        return Build.HARDWARE;
    }

    public static long getAvailableInternalMemorySize()
    {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free space is usable blocks times block size, both as long, so large partitions do not
        // overflow int. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static String getModel()
    {
        return Build.MODEL;
    }

    /**
     * The device id, "" where the system refuses it or has none.
     */
    public static String getIMEIDeviceId(Context context)
    {
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null id both map to "". Without the phone-state
            // permission the platform throws SecurityException, which is caught below.
            String deviceId = tm == null ? null : tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        }
        catch (SecurityException e)
        {
            Log.w(TAG, "getIMEIDeviceId refused: " + e.getMessage());
            return "";
        }
    }

    /**
     * GL_RENDERER of a small offscreen EGL context, "" where none can be made.
     */
    public static String getGpuRenderer(Context context)
    {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major and minor version into version[0] and version[1]. If it
        // fails, the method returns before anything is created, so there is nothing to terminate.
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1))
        {
            return "";
        }
        String renderer = null;
        int[] configAttribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for, and count[0] says how many matched. A count of 0 means no
        // GLES 2 pbuffer config exists, and renderer stays null.
        if (EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) && count[0] > 0)
        {
            EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1x1 pbuffer is the smallest surface that lets the context become current; no
            // window is involved.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            // glGetString needs a current context. After the read the context is released before
            // the surface and context are destroyed, so nothing stays current on this thread.
            if (EGL14.eglMakeCurrent(display, surface, surface, eglContext))
            {
                renderer = GLES20.glGetString(GLES20.GL_RENDERER);
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, eglContext);
        }
        // eglTerminate runs on every path after a successful initialize. A null renderer becomes
        // "" so callers never get null.
        EGL14.eglTerminate(display);
        return renderer == null ? "" : renderer;
    }
}

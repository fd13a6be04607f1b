/*
 * Relaunches the game after a delay: it schedules the launch intent with AlarmManager, then kills
 * its own process. The activity is read from the static MainActivity.mainAct, which must be set
 * before the call.
 */
package com.evtedex.zhqjyhmb;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Restarts the game: its launch intent is scheduled, then the process ends.
 */
public class RestartAPPTool
{
    private static final String TAG = "RestartAPPTool";

    /**
     * @param delay milliseconds before the game starts again
     */
    public static void restartApplication(int delay)
    {
        Activity activity = MainActivity.mainAct;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK together with CLEAR_TASK makes the relaunch start a fresh task instead of
        // joining a leftover one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CANCEL_CURRENT drops any earlier pending intent with the same request code 0. Recent
        // Android versions require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent restartIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, so a delay of 500 fires 500 ms after now. The alarm must be
        // set before the kill below, which ends the process at once.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent);
        Log.d(TAG, "restart scheduled in " + delay + " ms");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

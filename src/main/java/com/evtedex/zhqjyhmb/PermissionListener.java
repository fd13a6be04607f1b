/*
 * Callback with three hooks: a list of granted permission names, a list of denied ones, and
 * onSucceed, which takes no arguments.
 */
package com.evtedex.zhqjyhmb;

import java.util.List;

/**
 * Answers a runtime permission request made through MainActivity.requestRunTimePermission.
 */
public interface PermissionListener
{
    void onGranted(List<String> grantedList);

    void onDenied(List<String> deniedList);

    void onSucceed();
}

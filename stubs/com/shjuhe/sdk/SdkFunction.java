package com.shjuhe.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.shjuhe.sdk.callback.ExitListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the channel SDK's sign-in, billing and report calls (a sign-in and billing service
 * is not rebuilt here). Sign-in is a plain dialog with one account field; billing always answers
 * unpaid; reports are logged under the tag "ChannelSdk". Results reach the listener given to
 * ChannelSdkContext.init: 0 signed in, 1 sign-in failed, 2 sign-in cancelled, 4 unpaid, 7 signed out.
 */
public class SdkFunction
{
    private static final String TAG = "ChannelSdk";
    private static final HashMap<String, Object> loginData = new HashMap<>();

    public static HashMap<String, Object> getLoginData()
    {
        return loginData;
    }

    public static void login(Activity activity)
    {
        final EditText account = new EditText(activity);
        account.setHint("account");
        new AlertDialog.Builder(activity).setTitle("Sign in").setView(account)
            .setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty())
                    {
                        ChannelSdkContext.answer(1, "no account", null);
                        return;
                    }
                    loginData.put("uid", name);
                    loginData.put("token", UUID.randomUUID().toString());
                    ChannelSdkContext.answer(0, "signed in", loginData);
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    ChannelSdkContext.answer(2, "cancelled", null);
                }
            })
            .show();
    }

    public static void logout()
    {
        loginData.clear();
        ChannelSdkContext.answer(7, "signed out", null);
    }

    public static void pay(Map<String, String> params)
    {
        Log.i(TAG, "pay " + params);
        ChannelSdkContext.answer(4, "unpaid, order " + params.get("order"), null);
    }

    public static void uploadRole(Map<String, Object> params)
    {
        Log.i(TAG, "uploadRole " + params);
    }

    public static void openCancellation(Activity activity, JSONObject roleInfo)
    {
        Log.i(TAG, "openCancellation " + roleInfo);
    }

    public static void startChatWeb(Activity activity, String roleInfo, String userId, String roleName)
    {
        Log.i(TAG, "startChatWeb " + roleInfo + " " + userId + " " + roleName);
    }

    public static boolean isChannelExit()
    {
        return false;
    }

    public static void exit(final ExitListener listener)
    {
        new AlertDialog.Builder(ChannelSdk.getInstance().mainActivity).setMessage("Exit?")
            .setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    listener.onConfirm();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    listener.onCancel();
                }
            })
            .show();
    }
}

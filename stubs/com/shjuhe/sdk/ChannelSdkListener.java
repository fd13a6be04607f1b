package com.shjuhe.sdk;

import java.util.HashMap;

/**
 * Stand-in for the channel SDK's result callback (the SDK is not rebuilt here).
 */
public interface ChannelSdkListener
{
    void onResult(int code, String message, HashMap<String, Object> map);
}

package com.shjuhe.sdk.callback;

/**
 * Stand-in for the channel SDK's exit dialog callback (the SDK is not rebuilt here).
 */
public interface ExitListener
{
    void onCancel();

    void onConfirm();
}

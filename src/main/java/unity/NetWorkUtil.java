/*
 * Sorts the active connection into the NETWORK_ codes: none when nothing is connected, wifi, a
 * mobile generation taken from the radio subtype, or unknown for anything else. It reads
 * ConnectivityManager's active NetworkInfo once per call and keeps no state.
 */
package unity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of the active network connection.
 */
public class NetWorkUtil
{
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    /** Connected, but neither wifi nor a known mobile generation. */
    public static final int NETWORK_UNKNOWN = 6;

    public static int getCurrentNetworkType(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager counts as none, and so does a network that exists but is
        // still connecting or disconnecting.
        if (info == null || !info.isConnected())
        {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return NETWORK_WIFI;
        }
        // Connection types other than wifi and mobile, such as ethernet or bluetooth, give
        // NETWORK_UNKNOWN rather than none.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
        {
            return NETWORK_UNKNOWN;
        }
        // The subtype is a TelephonyManager radio type. For example, NETWORK_TYPE_LTE gives
        // NETWORK_4G and NETWORK_TYPE_HSPAP gives NETWORK_3G.
        switch (info.getSubtype())
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, where the mobile network carries traffic over wifi, is grouped with LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Unlisted subtypes, NETWORK_TYPE_UNKNOWN included, return NETWORK_UNKNOWN, so a
            // connected mobile network never yields NETWORK_NONE.
            default:
                return NETWORK_UNKNOWN;
        }
    }
}

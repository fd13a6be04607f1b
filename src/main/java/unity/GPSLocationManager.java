/*
 * Wraps LocationManager for one provider at a time, chosen by setLocateType and GPS by default.
 * getInstances returns one shared object and replaces its context on every call. start checks
 * permission and provider state, replaces any earlier subscription, and forwards callbacks to a
 * GPSLocationListener on the main looper until stop. openGPS and requestLocatePermission lead the
 * user to settle the two reasons start can refuse.
 */
package unity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

/**
 * Location updates for the game, from the GPS or the network provider.
 */
public class GPSLocationManager
{
    private static final String TAG = "GPSLocationManager";
    public static final int LOCATE_TYPE_GPS = 0;
    public static final int LOCATE_TYPE_NETWORK = 1;
    public static final int GPS_PROVIDER_DISABLED = 0;
    public static final int GPS_PROVIDER_ENABLED = 1;
    /**
     * The activity's onRequestPermissionsResult receives this code for the location request. It
     * differs from Permissions.REQUEST_CODE, which is 2, so the two results can be told apart.
     */
    public static final int LOCATE_PERMISSION_RC = 3;
    private static final String[] LOCATE_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static GPSLocationManager instance;
    private Context mContext;
    /**
     * start reads this when it subscribes. A later setLocateType does not move a subscription that
     * is already running.
     */
    private String provider = LocationManager.GPS_PROVIDER;
    private LocationListener locationListener;

    public static GPSLocationManager getInstances(Context context)
    {
        if (instance == null)
        {
            instance = new GPSLocationManager();
        }
        // Each call replaces the context, so later service lookups, openGPS and
        // requestLocatePermission all use the most recent caller's context.
        instance.mContext = context;
        return instance;
    }

    private LocationManager locationManager()
    {
        // The service is looked up on each use instead of cached, so it always comes from the
        // current mContext.
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocateType(int type)
    {
        // Any value other than LOCATE_TYPE_NETWORK, unknown values included, selects GPS.
        provider = type == LOCATE_TYPE_NETWORK ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
    }

    /**
     * False without a location permission or with the provider off; otherwise updates are
     * forwarded to the listener until stop.
     */
    public boolean start(long minTime, long minDistance, final GPSLocationListener listener)
    {
        // The refusal comes before stop, so a failed start leaves any earlier subscription
        // running.
        if (!isLocatePermissionAccess() || !locationManager().isProviderEnabled(provider))
        {
            Log.w(TAG, "start refused: provider " + provider + " off or no permission");
            return false;
        }
        // Removing the previous listener first keeps at most one subscription. Without it, the old
        // listener would keep getting updates after its reference is overwritten.
        stop();
        locationListener = new LocationListener()
        {
            @Override
            public void onLocationChanged(Location location)
            {
                listener.UpdateLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras)
            {
                listener.UpdateStatus(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider)
            {
                // The provider name is dropped, so even with the network provider selected these
                // report GPS_PROVIDER_ENABLED or GPS_PROVIDER_DISABLED.
                listener.UpdateGPSProviderStatus(GPS_PROVIDER_ENABLED);
            }

            @Override
            public void onProviderDisabled(String provider)
            {
                listener.UpdateGPSProviderStatus(GPS_PROVIDER_DISABLED);
            }
        };
        // minTime is in milliseconds and minDistance in meters; the long distance is widened to
        // the float the platform takes. Passing the main looper makes the callbacks run on the UI
        // thread, whichever thread called start.
        locationManager().requestLocationUpdates(provider, minTime, minDistance, locationListener, Looper.getMainLooper());
        return true;
    }

    public void stop()
    {
        if (locationListener != null)
        {
            locationManager().removeUpdates(locationListener);
            // Clearing the field makes a second stop do nothing.
            locationListener = null;
        }
    }

    public boolean isGpsEnabled()
    {
        // Always checks the GPS provider, whatever setLocateType chose.
        return locationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void openGPS()
    {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public boolean isLocatePermissionAccess()
    {
        for (String permission : LOCATE_PERMISSIONS)
        {
            // Either fine or coarse location is enough for true.
            if (ActivityCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
        }
        return false;
    }

    public void requestLocatePermission()
    {
        // mContext must be an Activity here. The answer arrives in that activity's
        // onRequestPermissionsResult with LOCATE_PERMISSION_RC.
        ActivityCompat.requestPermissions((Activity) mContext, LOCATE_PERMISSIONS, LOCATE_PERMISSION_RC);
    }
}

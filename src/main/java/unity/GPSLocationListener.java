/*
 * Callbacks that GPSLocationManager.start forwards from the platform LocationListener. Enable and
 * disable events become status codes; fixes and provider status pass through unchanged.
 */
package unity;

import android.location.Location;
import android.os.Bundle;

/**
 * Receives what GPSLocationManager hears from the location service.
 */
public interface GPSLocationListener
{
    /**
     * @param gpsStatus GPSLocationManager.GPS_PROVIDER_ENABLED or GPS_PROVIDER_DISABLED
     */
    void UpdateGPSProviderStatus(int gpsStatus);

    void UpdateLocation(Location location);

    void UpdateStatus(String provider, int status, Bundle extras);
}

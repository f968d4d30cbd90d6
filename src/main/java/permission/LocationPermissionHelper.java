package permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class LocationPermissionHelper {
    /**
     * The request code SettingsActivity answers in onRequestPermissionsResult, from the first
     * result: coarse location comes first, so it tells whether any location is allowed.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 44;

    public static void requestLocationPermissions(Activity activity) {
        // Coarse must stay first in this array, because the result handler reads only the first
        // result.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                LOCATION_PERMISSION_REQUEST_CODE);
    }
}

/*
 * Constant arrays of manifest permission names, grouped by purpose (network access, external
 * storage and installing packages), so a whole group can be checked or requested with one array.
 */
package permissions;

import android.Manifest;

/**
 * The permission groups the game checks.
 */
public class PermissionManifest
{
    public static class Group
    {
        public static final String[] MustNetPermission = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        public static final String[] MustStoragePermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] InstallApkPermission = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
    }
}

/*
 * Callbacks from Permissions.ensureEach, in this order: onNext once per permission, onComplete
 * with the missing names, then exactly one of onGranted or onDenied.
 */
package permissions;

/**
 * Receives what Permissions.ensureEach finds.
 */
public interface PermissionsObserver
{
    void onNext(Permission permission);

    /**
     * @param unGrantedNames the permissions not granted, comma-joined; "" when none
     */
    void onComplete(String unGrantedNames);

    void onGranted();

    void onDenied();
}

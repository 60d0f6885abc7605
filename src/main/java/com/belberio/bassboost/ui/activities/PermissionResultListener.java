package com.belberio.bassboost.ui.activities;

/**
 * Interface to listen the result of the record audio permission request
 */
public interface PermissionResultListener {

    /**
     * Called when the user answered the permission request.
     * @param result PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED
     */
    void onPermissionResult(int result);
}

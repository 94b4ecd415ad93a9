/*
 * Gates storage access for SweepRecordMapActivity. needStoragePermissionWithCheck calls
 * onStoragePermissionGranted at once when both read and write storage permissions are held;
 * otherwise it asks the system under a fixed request code. The activity forwards the answer to
 * onStoragePermissionResult, which calls the granted, denied or never-ask callback.
 */
package com.aliyun.iot.ilop.demo.sweeprecord;

import androidx.core.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class SweepRecordMapActivityPermissionsDispatcher {
    /**
     * Matched in onStoragePermissionResult; results with any other code fall to default and are
     * ignored.
     */
    private static final int REQUEST_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE = 0;

    private static final String[] PERMISSION_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private SweepRecordMapActivityPermissionsDispatcher() {
    }

    static void needStoragePermissionWithCheck(SweepRecordMapActivity target) {
        // Both permissions in the array must already be held to skip the prompt.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE)) {
            target.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE, REQUEST_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE);
        }
    }

    static void onStoragePermissionResult(SweepRecordMapActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE:
                // For apps targeting an SDK below 23, the permission is checked directly instead
                // of through grantResults; if it is missing, the denial is shown and the remaining
                // checks are skipped.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE)) {
                    target.showStoragePermissionDenied();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else {
                    // After a refusal, a false rationale answer usually means the user chose not
                    // to be asked again, so the never-ask callback runs; otherwise it is a plain
                    // denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDACCESSPERMISSIONFORWRITEANDREADSTORAGE)) {
                        target.showStoragePermissionNeverAsk();
                    } else {
                        target.showStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}

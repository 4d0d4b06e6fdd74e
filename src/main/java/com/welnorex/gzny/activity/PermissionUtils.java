/*
 * Decides how to get the camera permission for PersonalDataActivity and reports the outcome
 * through one of its four callbacks. bindActivity reports success at once if the permission is
 * already granted; if a rationale should be shown, the activity shows it first; otherwise the
 * system request is made directly. The activity must pass its permission result to
 * handlePermissionResult, which ignores other request codes.
 */
package com.welnorex.gzny.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import permissions.dispatcher.PermissionRequest;

/**
 * 个人资料页的相机权限：申请权限，并把结果分发到 PersonalDataActivity 的四个回调。
 */
final class PermissionUtils {

    /**
     * handlePermissionResult acts only on this code.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};

    private PermissionUtils() {
    }

    static void bindActivity(final PersonalDataActivity target) {
        if (ContextCompat.checkSelfPermission(target, PERMISSION_CAMERA[0]) == PackageManager.PERMISSION_GRANTED) {
            target.onCameraPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA[0])) {
            // proceed() makes the system request, and cancel() reports a denial without asking.
            target.showRationale(new PermissionRequest() {
                @Override
                public void proceed() {
                    ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
                }

                @Override
                public void cancel() {
                    target.onCameraPermissionDenied();
                }
            });
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
        }
    }

    static void handlePermissionResult(PersonalDataActivity target, int requestCode, int[] grantResults) {
        // Results for other request codes belong to other flows.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.onCameraPermissionGranted();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA[0])) {
            target.onCameraPermissionNeverAskAgain();
        } else {
            target.onCameraPermissionDenied();
        }
    }
}

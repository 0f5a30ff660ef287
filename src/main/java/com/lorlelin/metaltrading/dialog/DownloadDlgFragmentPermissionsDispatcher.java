/*
 * Holds the permission glue for DownloadDlgFragment's storage-write check: it either calls
 * beginDownload directly or requests the permission with request code 0. The result handler then
 * routes a grant to beginDownload and a refusal to one of the two denial handlers.
 */
package com.lorlelin.metaltrading.dialog;

import permissions.dispatcher.PermissionUtils;

final class DownloadDlgFragmentPermissionsDispatcher {
  private static final int REQUEST_BEGINDOWNLOAD = 0;

  private static final String[] PERMISSION_BEGINDOWNLOAD = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private DownloadDlgFragmentPermissionsDispatcher() {
  }

  static void beginDownloadWithPermissionCheck(DownloadDlgFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_BEGINDOWNLOAD)) {
      target.beginDownload();
    } else {
      target.requestPermissions(PERMISSION_BEGINDOWNLOAD, REQUEST_BEGINDOWNLOAD);
    }
  }

  static void onRequestPermissionsResult(DownloadDlgFragment target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_BEGINDOWNLOAD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.beginDownload();
        } else {
          // After a refusal, if no rationale should be shown, the user chose "never ask again";
          // otherwise it is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_BEGINDOWNLOAD)) {
            target.onNeverAskAgain();
          } else {
            target.onNoPermission();
          }
        }
        break;
      // Other request codes are ignored, so results of other requests on the fragment do not
      // trigger a download.
      default:
        break;
    }
  }
}

// Stand-in for SoulPermission: result of checking and requesting several permissions. Written from the app's calls.
package com.qw.soul.permission.callbacks;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {

    /** Every permission is held; all of them are passed. */
    void onAllPermissionOk(Permission[] allPermissions);

    /** At least one was refused; only the refused ones are passed. */
    void onPermissionDenied(Permission[] refusedPermissions);
}

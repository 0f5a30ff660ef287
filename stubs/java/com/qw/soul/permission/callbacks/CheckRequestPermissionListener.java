// Stand-in for SoulPermission: result of checking and requesting one permission. Written from the app's calls.
package com.qw.soul.permission.callbacks;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {

    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}

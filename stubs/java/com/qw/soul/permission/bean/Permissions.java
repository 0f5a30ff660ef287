// Stand-in for SoulPermission: a set of permission names to request together. Written from the app's calls.
package com.qw.soul.permission.bean;

import java.util.LinkedHashSet;

public class Permissions {

    private final String[] permissions;

    private Permissions(String[] permissions) {
        this.permissions = permissions;
    }

    /** The given names, without duplicates, in their order. */
    public static Permissions build(String... permissions) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (permission != null) {
                set.add(permission);
            }
        }
        return new Permissions(set.toArray(new String[0]));
    }

    public String[] getPermissionsString() {
        return permissions.clone();
    }
}

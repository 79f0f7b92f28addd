// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback, which no registry here serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: a denied permission may not be asked for again. */
    void onDenied(List<String> permissions, boolean never);
}

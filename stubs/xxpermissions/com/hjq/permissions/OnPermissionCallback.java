// Stand-in for the XXPermissions library: the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: whether Android will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}

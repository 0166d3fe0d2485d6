// Stand-in for XXPermissions' result callback: onGranted gets the granted permissions (all = every
// requested one was granted); onDenied gets the denied ones (never = some of them was denied for
// good, so the system will not ask again and only the app's settings page can grant it).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}

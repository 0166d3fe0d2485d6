// Part of the XXPermissions stand-in: a headless, retained fragment that one request adds to the
// activity. It asks for the permissions with Fragment.requestPermissions, and when the activity
// hands it the answer it checks each permission again with ContextCompat.checkSelfPermission,
// removes itself and calls onDenied(denied, never) and/or onGranted(granted, all).
package com.hjq.permissions;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1;
    private static int requestCount;

    private List<String> permissions;
    private OnPermissionCallback callback;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fragment.setRetainInstance(true);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions" + requestCount++)
                .commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        OnPermissionCallback callback = this.callback;
        this.callback = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : this.permissions) {
            if (XXPermissions.isGranted(requireContext(), permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // After a refusal the system offers a rationale unless it will not ask again.
                never |= !shouldShowRequestPermissionRationale(permission);
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
    }
}

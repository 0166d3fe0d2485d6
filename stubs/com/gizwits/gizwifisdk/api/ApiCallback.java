// Stand-in for the Gizwits SDK: one-shot result callback of a device request (e.g. resetDevice).
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public interface ApiCallback {
    void onComplete(GizWifiErrorCode result);
}

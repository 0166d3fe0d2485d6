/*
 * Replacement for the private cn.invincible.rui library: whether Bluetooth is on.
 */
package cn.invincible.rui.apputil.utils.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BlueUtils {

    private BlueUtils() {
    }

    /**
     * False also on a device without Bluetooth.
     */
    public static boolean isBluetoothEnable(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}

/*
 * Keeps the fixed product table as static data. PRODUCT_KEY_LIST feeds both the secret map built
 * in the static block and getProductInfo. getProductKeyImg and getProductKeyName turn a key into a
 * resource id through chained exact-string equals checks, so a key added to the list also needs a
 * branch in each or it gets their default. isAdministratorAccount and isBleDevice read shared
 * state, the stored account and DeviceConstant.device, each time they are called.
 */
package com.calderio.zhzn.di.constant;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Deployment settings: the product keys this app handles, their secrets, names and pictures, and
 * the administrator account.
 */
public class DeployConstant {

    /**
     * Every product key the screens compare against.
     */
    public static final List<String> PRODUCT_KEY_LIST = Arrays.asList(
            "04a5a753a2714b23aaf47e97adf4b313",
            "93dc4922c86a435ea6b19317e696eed4",
            "528430edb9ca44da99d255b6a3834210",
            "6294529efc504537b5e1f031c5c79026",
            "205272d7e4904d5c85de0a472a639212",
            "f34c5cf6bbbc418f88fe81868f31d6f0",
            "58fa5b6b938d4d22a1f5253c8060e2d9",
            "68e84597981d48af8b36e083777f36b1",
            "9d927f707687495a8c9bb9a7af423f7c",
            "24a83747784e44cd9a36151c0c5c449c",
            "41e95421a36f41b5ad2565b1c7391522",
            "7707605c7f584e4d8f30ed74d1260296",
            "6016e9f287c0427994127a15dbdf6df4",
            "fbc6906fa7d3478d9e19db420de1fdfe",
            "6e1a90ad31804dbb8b3d45c1fc506e78",
            "4c7e6599fb6e41dba09c66dffa85d9d3");

    /**
     * Product key to product secret. The secrets come from the Gizwits console when the products
     * are created.
     */
    public static final Map<String, String> KEY_SECRET_MAP = new HashMap<>();

    // 管理员账号
    private static final String ADMINISTRATOR_ACCOUNT = "YOUR_ADMIN_ACCOUNT";

    /**
     * The only product that is onboarded over Bluetooth.
     */
    private static final String BLE_PRODUCT_KEY = "68e84597981d48af8b36e083777f36b1";

    static {
        // Runs after PRODUCT_KEY_LIST is set because static initializers run in textual order.
        // Every list key gets the same secret value, so KEY_SECRET_MAP.get never misses for a
        // listed key.
        for (String productKey : PRODUCT_KEY_LIST) {
            KEY_SECRET_MAP.put(productKey, "YOUR_PRODUCT_SECRET");
        }
    }

    /**
     * The product list handed to the SDK at start-up, one map with productKey and productSecret per
     * product.
     */
    public static List<ConcurrentHashMap<String, String>> getProductInfo() {
        // New list and maps are built on each call, so what the caller does with them does not
        // reach later calls.
        List<ConcurrentHashMap<String, String>> productInfo = new ArrayList<>();
        for (String productKey : PRODUCT_KEY_LIST) {
            ConcurrentHashMap<String, String> product = new ConcurrentHashMap<>();
            product.put("productKey", productKey);
            // ConcurrentHashMap throws a NullPointerException on a null value, so this depends on
            // the static block having given every listed key a secret.
            product.put("productSecret", KEY_SECRET_MAP.get(productKey));
            productInfo.add(product);
        }
        return productInfo;
    }

    /**
     * The picture of a product, the same one its onboarding screen shows. Unknown keys get the
     * circuit breaker picture.
     */
    public static int getProductKeyImg(String productKey) {
        // equals is called on the literal, so a null key matches nothing and gets the default
        // picture instead of throwing. Of the sixteen listed keys, only the first entry of
        // PRODUCT_KEY_LIST has no branch below and also gets the default.
        if ("93dc4922c86a435ea6b19317e696eed4".equals(productKey)
                || "528430edb9ca44da99d255b6a3834210".equals(productKey)
                || "6294529efc504537b5e1f031c5c79026".equals(productKey)
                || "205272d7e4904d5c85de0a472a639212".equals(productKey)
                || "f34c5cf6bbbc418f88fe81868f31d6f0".equals(productKey)) {
            return R.drawable.dljl;
        } else if ("68e84597981d48af8b36e083777f36b1".equals(productKey)
                || "58fa5b6b938d4d22a1f5253c8060e2d9".equals(productKey)) {
            return R.drawable.dxmk;
        } else if ("9d927f707687495a8c9bb9a7af423f7c".equals(productKey)) {
            return R.drawable.sljl;
        } else if ("24a83747784e44cd9a36151c0c5c449c".equals(productKey)) {
            return R.drawable.kgdb;
        } else if ("41e95421a36f41b5ad2565b1c7391522".equals(productKey)
                || "7707605c7f584e4d8f30ed74d1260296".equals(productKey)) {
            return R.drawable.kgdb_lcd;
        } else if ("fbc6906fa7d3478d9e19db420de1fdfe".equals(productKey)
                || "6e1a90ad31804dbb8b3d45c1fc506e78".equals(productKey)
                || "4c7e6599fb6e41dba09c66dffa85d9d3".equals(productKey)) {
            return R.drawable.sxdb;
        } else if ("6016e9f287c0427994127a15dbdf6df4".equals(productKey)) {
            return R.drawable.wall86;
        }
        return R.drawable.dlkg;
    }

    /**
     * The name of a product offered on the onboarding list.
     */
    public static int getProductKeyName(String productKey) {
        // Eleven listed keys have their own name. The other five list entries return
        // deploy_product_other, as does any unknown or null key; 528430edb9ca44da99d255b6a3834210
        // is one of the five.
        if ("04a5a753a2714b23aaf47e97adf4b313".equals(productKey)) {
            return R.string.deploy_product_breaker;
        } else if ("93dc4922c86a435ea6b19317e696eed4".equals(productKey)) {
            return R.string.deploy_product_single;
        } else if ("68e84597981d48af8b36e083777f36b1".equals(productKey)) {
            return R.string.deploy_product_box_ble;
        } else if ("58fa5b6b938d4d22a1f5253c8060e2d9".equals(productKey)) {
            return R.string.deploy_product_box;
        } else if ("9d927f707687495a8c9bb9a7af423f7c".equals(productKey)) {
            return R.string.deploy_product_dual;
        } else if ("24a83747784e44cd9a36151c0c5c449c".equals(productKey)) {
            return R.string.deploy_product_switch;
        } else if ("41e95421a36f41b5ad2565b1c7391522".equals(productKey)) {
            return R.string.deploy_product_switch_lcd;
        } else if ("7707605c7f584e4d8f30ed74d1260296".equals(productKey)) {
            return R.string.deploy_product_switch_lcd_ii;
        } else if ("6016e9f287c0427994127a15dbdf6df4".equals(productKey)) {
            return R.string.deploy_product_wall;
        } else if ("fbc6906fa7d3478d9e19db420de1fdfe".equals(productKey)) {
            return R.string.deploy_product_three;
        } else if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(productKey)) {
            return R.string.deploy_product_three_ii;
        }
        return R.string.deploy_product_other;
    }

    /**
     * True when the signed-in account is the administrator account.
     */
    public static boolean isAdministratorAccount() {
        // equals is called on the constant, so a null stored account yields false rather than
        // throwing.
        return ADMINISTRATOR_ACCOUNT.equals(SPUtils.getInstance().getString("account"));
    }

    /**
     * True when the device currently opened is a Bluetooth product.
     */
    public static boolean isBleDevice() {
        // Checks for a null device first, so with no device open it returns false instead of
        // throwing.
        return DeviceConstant.device != null && isBleDevice(DeviceConstant.device.getProductKey());
    }

    public static boolean isBleDevice(String productKey) {
        // An exact, case-sensitive comparison; a null key gives false.
        return BLE_PRODUCT_KEY.equals(productKey);
    }
}

// Stand-in for the Gizwits SDK: result codes of every SDK and cloud call. The numbers are this
// stand-in's own (8xxx: SDK and device, 9xxx: cloud account and sharing), except 8316, which the
// app itself checks as the SDK-started event.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiErrorCode {
    GIZ_SDK_SUCCESS(0),

    GIZ_SDK_OTHERWISE(8001),
    GIZ_SDK_PARAM_INVALID(8002),
    GIZ_SDK_CONNECTION_TIMEOUT(8003),
    GIZ_SDK_REQUEST_TIMEOUT(8004),
    GIZ_SDK_DEVICE_CONFIG_IS_RUNNING(8005),
    GIZ_SDK_DEVICE_CONFIG_TIMEOUT(8006),
    GIZ_SDK_DEVICE_DID_INVALID(8007),
    GIZ_SDK_DEVICE_NOT_READY(8008),
    GIZ_SDK_DEVICE_NOT_BINDED(8009),
    GIZ_SDK_DEVICE_NO_RESPONSE(8010),
    GIZ_SDK_DEVICE_NOT_SUBSCRIBED(8011),
    GIZ_SDK_BLE_UNFIND_DEVICE_PERIPHERAL(8012),
    GIZ_SDK_NO_OTA_PUSH_RULE(8013),

    GIZ_SDK_OTA_FIRMWARE_CHECK_UPDATE_FAILED(8020),
    GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED(8021),
    GIZ_SDK_OTA_FIRMWARE_VERSION_TOO_LOW(8022),
    GIZ_SDK_OTA_FIRMWARE_TOO_BIG(8023),
    GIZ_SDK_OTA_FIRMWARE_TYPE_NOT_MATCH(8024),
    GIZ_SDK_OTA_PRODUCTKEY_NOT_MATCH(8025),
    GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE(8026),
    GIZ_SDK_OTA_DEVICE_ENABLE_NEW_FIRMWARE_FAILED(8027),
    GIZ_SDK_OTA_PACKAGE_NUMBER_ERROR(8028),
    GIZ_SDK_OTA_PACKAGE_LENGTH_ERROR(8029),
    GIZ_SDK_OTA_CRC_CHECK_FAILED(8030),
    GIZ_SDK_OTA_CANCEL_OTA_FAILED(8031),

    GIZ_SDK_START_SUCCESS(8316),

    GIZ_OPENAPI_TOKEN_INVALID(9001),
    GIZ_OPENAPI_USER_NOT_EXIST(9002),
    GIZ_OPENAPI_USERNAME_PASSWORD_ERROR(9003),
    GIZ_OPENAPI_CODE_INVALID(9004),
    GIZ_OPENAPI_USERNAME_UNAVAILABLE(9005),
    GIZ_OPENAPI_DEVICE_NOT_FOUND(9006),
    GIZ_OPENAPI_PASSCODE_INVALID(9007),
    GIZ_OPENAPI_ONLY_OWNER_CAN_OPERATE(9008),
    GIZ_OPENAPI_SHARING_INVALID(9009);

    private final int result;

    GizWifiErrorCode(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    /** The constant with this number; GIZ_SDK_OTHERWISE for a number this stand-in does not use. */
    public static GizWifiErrorCode valueOf(int result) {
        for (GizWifiErrorCode code : values()) {
            if (code.result == result) {
                return code;
            }
        }
        return GIZ_SDK_OTHERWISE;
    }
}

/*
 * Maps an integer result from the Gizwits SDK to a localized message and shows it. toastError
 * first finds the enum constant whose getResult equals the number, then picks a string resource
 * for that constant. Every non-success path ends in toast, which shows the text and returns it.
 * Callers can therefore test the returned string for emptiness to learn whether anything was
 * reported.
 */
package com.calderio.zhzn.di.constant;

import android.content.Context;

import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.mvp.application.CSApplication;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Turns a GizWifiErrorCode result into text for the user.
 */
public class ErrorConstant {

    /**
     * Returns "" for success, the message of a known result, or a generic message with the code
     * for any other result, and shows a non-empty message as a toast. A null context falls back
     * to the application.
     */
    public static String toastError(int errorCode, Context context) {
        // Any Context can supply getString, so the application context is enough when the caller
        // has none.
        if (context == null) {
            context = CSApplication.getInstance();
        }
        GizWifiErrorCode code = null;
        // A linear scan over all constants in which the first constant with a matching result
        // wins; code stays null when none matches.
        for (GizWifiErrorCode value : GizWifiErrorCode.values()) {
            if (value.getResult() == errorCode) {
                code = value;
                break;
            }
        }
        // Success is checked before any message is built, so a successful call shows no toast and
        // returns an empty string.
        if (code == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            return "";
        }
        // This check must come before the switch, because switching on a null enum throws a
        // NullPointerException. For example, an integer that no SDK constant defines is shown as
        // the unknown-error text formatted with that same integer.
        if (code == null) {
            return toast(context.getString(R.string.giz_error_unknown, errorCode));
        }
        int id;
        switch (code) {
            case GIZ_OPENAPI_CODE_INVALID:
                id = R.string.giz_error_openapi_code_invalid;
                break;
            case GIZ_OPENAPI_ONLY_OWNER_CAN_OPERATE:
                id = R.string.giz_error_openapi_only_owner_can_operate;
                break;
            case GIZ_OPENAPI_USER_NOT_EXIST:
                id = R.string.giz_error_openapi_user_not_exist;
                break;
            case GIZ_OPENAPI_USERNAME_PASSWORD_ERROR:
                id = R.string.giz_error_openapi_username_password_error;
                break;
            case GIZ_SDK_BLE_UNFIND_DEVICE_PERIPHERAL:
                id = R.string.giz_error_sdk_ble_unfind_device_peripheral;
                break;
            case GIZ_SDK_CONNECTION_TIMEOUT:
                id = R.string.giz_error_sdk_connection_timeout;
                break;
            case GIZ_SDK_DEVICE_CONFIG_IS_RUNNING:
                id = R.string.giz_error_sdk_device_config_is_running;
                break;
            case GIZ_SDK_DEVICE_NOT_BINDED:
                id = R.string.giz_error_sdk_device_not_binded;
                break;
            case GIZ_SDK_DEVICE_NOT_READY:
                id = R.string.giz_error_sdk_device_not_ready;
                break;
            case GIZ_SDK_DEVICE_NO_RESPONSE:
                id = R.string.giz_error_sdk_device_no_response;
                break;
            case GIZ_SDK_NO_OTA_PUSH_RULE:
                id = R.string.giz_error_sdk_no_ota_push_rule;
                break;
            case GIZ_SDK_OTA_CANCEL_OTA_FAILED:
                id = R.string.giz_error_sdk_ota_cancel_ota_failed;
                break;
            case GIZ_SDK_OTA_CRC_CHECK_FAILED:
                id = R.string.giz_error_sdk_ota_crc_check_failed;
                break;
            case GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE:
                id = R.string.giz_error_sdk_ota_device_busy_in_upgrade;
                break;
            case GIZ_SDK_OTA_DEVICE_ENABLE_NEW_FIRMWARE_FAILED:
                id = R.string.giz_error_sdk_ota_device_enable_new_firmware_failed;
                break;
            case GIZ_SDK_OTA_FIRMWARE_CHECK_UPDATE_FAILED:
                id = R.string.giz_error_sdk_ota_firmware_check_update_failed;
                break;
            case GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED:
                id = R.string.giz_error_sdk_ota_firmware_download_failed;
                break;
            case GIZ_SDK_OTA_FIRMWARE_TOO_BIG:
                id = R.string.giz_error_sdk_ota_firmware_too_big;
                break;
            case GIZ_SDK_OTA_FIRMWARE_TYPE_NOT_MATCH:
                id = R.string.giz_error_sdk_ota_firmware_type_not_match;
                break;
            case GIZ_SDK_OTA_FIRMWARE_VERSION_TOO_LOW:
                id = R.string.giz_error_sdk_ota_firmware_version_too_low;
                break;
            case GIZ_SDK_OTA_PACKAGE_LENGTH_ERROR:
                id = R.string.giz_error_sdk_ota_package_length_error;
                break;
            case GIZ_SDK_OTA_PACKAGE_NUMBER_ERROR:
                id = R.string.giz_error_sdk_ota_package_number_error;
                break;
            case GIZ_SDK_OTA_PRODUCTKEY_NOT_MATCH:
                id = R.string.giz_error_sdk_ota_productkey_not_match;
                break;
            case GIZ_SDK_OTHERWISE:
                id = R.string.giz_error_sdk_otherwise;
                break;
            case GIZ_SDK_PARAM_INVALID:
                id = R.string.giz_error_sdk_param_invalid;
                break;
            case GIZ_SDK_REQUEST_TIMEOUT:
                id = R.string.giz_error_sdk_request_timeout;
                break;
            // Known SDK constants that have no string here get the same unknown-error text with
            // their number as unmatched integers do.
            default:
                return toast(context.getString(R.string.giz_error_unknown, errorCode));
        }
        return toast(context.getString(id));
    }

    /**
     * Returns its argument, so callers can show a message and return it in one expression.
     */
    private static String toast(String message) {
        ToastUtils.showToast(message);
        return message;
    }
}

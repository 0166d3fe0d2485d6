// Stand-in for the Gizwits SDK: device sharing and cloud messages. An owner shares a device to
// another account (which gets a message and can accept or refuse) or through a QR code; shares
// expire after 24 hours. State is kept by VirtualCloud; results reach the listener on the main
// looper.
package com.gizwits.gizwifisdk.api;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.gizwits.gizwifisdk.enumration.GizDeviceSharingStatus;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingWay;
import com.gizwits.gizwifisdk.enumration.GizMessageStatus;
import com.gizwits.gizwifisdk.enumration.GizMessageType;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GizDeviceSharing {
    private static GizDeviceSharingListener listener;

    public static void setListener(GizDeviceSharingListener sharingListener) {
        listener = sharingListener;
    }

    /**
     * The owner shares the device: to the account sharingUser (a message tells that user), or,
     * with GizDeviceSharingByQRCode, through a QR code image whose text another user binds with
     * GizWifiSDK.bindDeviceByQRCode.
     */
    public static void sharingDevice(String token, String deviceID, GizDeviceSharingWay sharingWay, String sharingUser,
                                     GizUserAccountType userAccountType) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Device device = deviceID == null ? null : VirtualCloud.devicesByDid.get(deviceID);
        // userAccountType is never read in this stub: sharingUser is looked up only as an account
        // name. In the Gizwits SDK, userAccountType tells which kind of account sharingUser names.
        VirtualCloud.User target = sharingUser == null ? null : VirtualCloud.usersByAccount.get(sharingUser);
        GizWifiErrorCode result = checkOwner(user, device);
        VirtualCloud.Share share = null;
        Bitmap qrImage = null;
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (sharingWay == GizDeviceSharingWay.GizDeviceSharingByQRCode) {
                share = new VirtualCloud.Share(VirtualCloud.nextShareId++, device, user);
                share.qrCode = VirtualCloud.newId(32);
                qrImage = qrImage(share.qrCode);
            } else if (target == null) {
                result = GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST;
            } else if (device.binders.containsKey(target.info.uid)) {
                result = GizWifiErrorCode.GIZ_OPENAPI_SHARING_INVALID;
            } else {
                share = new VirtualCloud.Share(VirtualCloud.nextShareId++, device, user);
                share.to = target;
                String from = user.info.name == null || user.info.name.isEmpty() ? user.info.username : user.info.name;
                String name = device.alias.isEmpty() ? device.productName : device.alias;
                VirtualCloud.addMessage(target, new GizMessage(String.valueOf(VirtualCloud.nextMessageId++),
                        GizMessageType.GizMessageSharing, from + "给您共享了设备" + name));
            }
        }
        if (share != null) {
            VirtualCloud.shares.put(share.id, share);
        }
        final GizWifiErrorCode code = result;
        final int sharingID = share == null ? 0 : share.id;
        final Bitmap image = qrImage;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didSharingDevice(code, deviceID, sharingID, image);
            }
        });
    }

    /** Shares made by the user (of deviceID, or all when it is null) or made to the user. */
    public static void getDeviceSharingInfos(String token, GizDeviceSharingType sharingType, final String deviceID) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        final List<GizDeviceSharingInfo> infos = new ArrayList<>();
        if (user != null) {
            for (VirtualCloud.Share share : VirtualCloud.shares.values()) {
                boolean byMe = sharingType == GizDeviceSharingType.GizDeviceSharingByMe && share.from == user
                        && (deviceID == null || deviceID.equals(share.device.did));
                boolean toMe = sharingType == GizDeviceSharingType.GizDeviceSharingToMe && share.to == user;
                if (byMe || toMe) {
                    GizUserInfo other = byMe ? (share.to == null ? new GizUserInfo() : share.to.info.copy()) : share.from.info.copy();
                    if (byMe) {
                        other.remark = share.remark;
                    }
                    infos.add(new GizDeviceSharingInfo(share.id, share.device.productName, share.status, other,
                            VirtualCloud.utc(share.updatedAt), VirtualCloud.utc(share.expiredAt)));
                }
            }
        }
        final GizWifiErrorCode result = user == null ? GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID : GizWifiErrorCode.GIZ_SDK_SUCCESS;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didGetDeviceSharingInfos(result, deviceID, infos);
            }
        });
    }

    /** The user shared to accepts (and is bound as a guest) or refuses a waiting, unexpired share. */
    public static void acceptDeviceSharing(String token, final int sharingID, boolean accept) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Share share = VirtualCloud.shares.get(sharingID);
        GizWifiErrorCode result;
        if (user == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        } else if (share == null || share.to != user || share.status != GizDeviceSharingStatus.GizDeviceSharingNotAccepted
                || System.currentTimeMillis() > share.expiredAt) {
            result = GizWifiErrorCode.GIZ_OPENAPI_SHARING_INVALID;
        } else {
            share.status = accept ? GizDeviceSharingStatus.GizDeviceSharingAccepted : GizDeviceSharingStatus.GizDeviceSharingRefused;
            share.updatedAt = System.currentTimeMillis();
            if (accept) {
                VirtualCloud.bind(share.device, user, GizDeviceSharingUserRole.GizDeviceSharingGuest);
            }
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        final GizWifiErrorCode code = result;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didAcceptDeviceSharing(code, sharingID);
            }
        });
    }

    /** The sharer cancels a share; a user who had accepted it loses the device. */
    public static void revokeDeviceSharing(String token, final int sharingID) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Share share = VirtualCloud.shares.get(sharingID);
        GizWifiErrorCode result = checkSharer(user, share);
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (share.status == GizDeviceSharingStatus.GizDeviceSharingAccepted && share.to != null) {
                share.device.binders.remove(share.to.info.uid);
            }
            share.status = GizDeviceSharingStatus.GizDeviceSharingCancelled;
            share.updatedAt = System.currentTimeMillis();
        }
        final GizWifiErrorCode code = result;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didRevokeDeviceSharing(code, sharingID);
            }
        });
    }

    /** The sharer sets the remark shown for the user shared to. */
    public static void modifySharingInfo(String token, final int sharingID, String sharingAlias) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Share share = VirtualCloud.shares.get(sharingID);
        GizWifiErrorCode result = checkSharer(user, share);
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            share.remark = sharingAlias == null ? "" : sharingAlias;
            share.updatedAt = System.currentTimeMillis();
        }
        final GizWifiErrorCode code = result;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didModifySharingInfo(code, sharingID);
            }
        });
    }

    /** The owner lists the other users bound to the device (each with the remark of their share). */
    public static void getBindingUsers(String token, final String deviceID) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Device device = deviceID == null ? null : VirtualCloud.devicesByDid.get(deviceID);
        final GizWifiErrorCode result = checkOwner(user, device);
        final List<GizUserInfo> users = new ArrayList<>();
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            for (Map.Entry<String, GizDeviceSharingUserRole> binder : device.binders.entrySet()) {
                if (binder.getKey().equals(user.info.uid)) {
                    continue;
                }
                for (VirtualCloud.User other : VirtualCloud.usersByToken.values()) {
                    if (other.info.uid.equals(binder.getKey())) {
                        GizUserInfo info = other.info.copy();
                        for (VirtualCloud.Share share : VirtualCloud.shares.values()) {
                            if (share.device == device && share.to == other && share.status == GizDeviceSharingStatus.GizDeviceSharingAccepted) {
                                info.remark = share.remark;
                            }
                        }
                        users.add(info);
                    }
                }
            }
        }
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didGetBindingUsers(result, deviceID, users);
            }
        });
    }

    public static void queryMessageList(String token, GizMessageType messageType) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        final List<GizMessage> list = new ArrayList<>();
        if (user != null && VirtualCloud.messages.containsKey(user.info.uid)) {
            for (GizMessage message : VirtualCloud.messages.get(user.info.uid)) {
                if (message.type == messageType) {
                    list.add(message);
                }
            }
        }
        final GizWifiErrorCode result = user == null ? GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID : GizWifiErrorCode.GIZ_SDK_SUCCESS;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didQueryMessageList(result, list);
            }
        });
    }

    /** Sets the status of one of the user's messages; no callback. */
    public static void markMessageStatus(String token, String messageID, GizMessageStatus status) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        if (user != null && VirtualCloud.messages.containsKey(user.info.uid)) {
            for (GizMessage message : VirtualCloud.messages.get(user.info.uid)) {
                if (message.id.equals(messageID)) {
                    message.status = status;
                }
            }
        }
    }

    private static GizWifiErrorCode checkOwner(VirtualCloud.User user, VirtualCloud.Device device) {
        if (user == null) {
            return GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        }
        if (device == null) {
            return GizWifiErrorCode.GIZ_OPENAPI_DEVICE_NOT_FOUND;
        }
        if (device.binders.get(user.info.uid) != GizDeviceSharingUserRole.GizDeviceSharingOwner) {
            return GizWifiErrorCode.GIZ_OPENAPI_ONLY_OWNER_CAN_OPERATE;
        }
        return GizWifiErrorCode.GIZ_SDK_SUCCESS;
    }

    private static GizWifiErrorCode checkSharer(VirtualCloud.User user, VirtualCloud.Share share) {
        if (user == null) {
            return GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        }
        if (share == null || share.from != user || share.status == GizDeviceSharingStatus.GizDeviceSharingCancelled) {
            return GizWifiErrorCode.GIZ_OPENAPI_SHARING_INVALID;
        }
        return GizWifiErrorCode.GIZ_SDK_SUCCESS;
    }

    private static Bitmap qrImage(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}

// Stand-in for the Gizwits SDK: a Bluetooth device's answer to "can you be upgraded": status
// (0 idle, 1 already upgrading) and the firmware type it takes.
package com.gizwits.gizwifisdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;

public class CanUpdateInfo implements Parcelable {
    private final int status;
    private final GizOTAFirmwareType firmwareType;

    public CanUpdateInfo(int status, GizOTAFirmwareType firmwareType) {
        this.status = status;
        this.firmwareType = firmwareType;
    }

    public int getStatus() {
        return status;
    }

    public GizOTAFirmwareType getFirmwareType() {
        return firmwareType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(firmwareType.ordinal());
    }

    public static final Creator<CanUpdateInfo> CREATOR = new Creator<CanUpdateInfo>() {
        @Override
        public CanUpdateInfo createFromParcel(Parcel in) {
            return new CanUpdateInfo(in.readInt(), GizOTAFirmwareType.values()[in.readInt()]);
        }

        @Override
        public CanUpdateInfo[] newArray(int size) {
            return new CanUpdateInfo[size];
        }
    };
}

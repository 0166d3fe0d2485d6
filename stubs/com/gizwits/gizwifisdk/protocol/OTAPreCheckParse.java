// Stand-in for the Gizwits SDK: a Bluetooth device's answer to a firmware pre-check: status
// (0 go, 1 product key mismatch, 2 version too low, 3 too big), the largest package it takes and
// what it already holds of an earlier transfer (length and CRC32).
package com.gizwits.gizwifisdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class OTAPreCheckParse implements Parcelable {
    private final int status;
    private final int packageMaxLen;
    private final int receivedLen;
    private final byte[] receivedCRC;

    public OTAPreCheckParse(int status, int packageMaxLen, int receivedLen, byte[] receivedCRC) {
        this.status = status;
        this.packageMaxLen = packageMaxLen;
        this.receivedLen = receivedLen;
        this.receivedCRC = receivedCRC;
    }

    public int getStatus() {
        return status;
    }

    public int getPackageMaxLen() {
        return packageMaxLen;
    }

    public int getReceivedLen() {
        return receivedLen;
    }

    public byte[] getReceivedCRC() {
        return receivedCRC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(packageMaxLen);
        dest.writeInt(receivedLen);
        dest.writeByteArray(receivedCRC);
    }

    public static final Creator<OTAPreCheckParse> CREATOR = new Creator<OTAPreCheckParse>() {
        @Override
        public OTAPreCheckParse createFromParcel(Parcel in) {
            return new OTAPreCheckParse(in.readInt(), in.readInt(), in.readInt(), in.createByteArray());
        }

        @Override
        public OTAPreCheckParse[] newArray(int size) {
            return new OTAPreCheckParse[size];
        }
    };
}

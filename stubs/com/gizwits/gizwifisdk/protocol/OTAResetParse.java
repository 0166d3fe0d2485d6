// Stand-in for the Gizwits SDK: a Bluetooth device's answer to a transfer reset, with the offset it restarts at.
package com.gizwits.gizwifisdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class OTAResetParse implements Parcelable {
    private final int offset;

    public OTAResetParse(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
    }

    public static final Creator<OTAResetParse> CREATOR = new Creator<OTAResetParse>() {
        @Override
        public OTAResetParse createFromParcel(Parcel in) {
            return new OTAResetParse(in.readInt());
        }

        @Override
        public OTAResetParse[] newArray(int size) {
            return new OTAResetParse[size];
        }
    };
}

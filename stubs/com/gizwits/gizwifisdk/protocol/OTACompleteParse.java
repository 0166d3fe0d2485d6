// Stand-in for the Gizwits SDK: a Bluetooth device's answer at the end of a firmware transfer (state 0: received, 1: length error, 2: CRC error, 3: cancelled).
package com.gizwits.gizwifisdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class OTACompleteParse implements Parcelable {
    private final int state;

    public OTACompleteParse(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
    }

    public static final Creator<OTACompleteParse> CREATOR = new Creator<OTACompleteParse>() {
        @Override
        public OTACompleteParse createFromParcel(Parcel in) {
            return new OTACompleteParse(in.readInt());
        }

        @Override
        public OTACompleteParse[] newArray(int size) {
            return new OTACompleteParse[size];
        }
    };
}

// Stand-in for the Gizwits SDK: a Bluetooth device's notice to go on with a paused transfer (state 0) or cancel it (1).
package com.gizwits.gizwifisdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class OTAContinueParse implements Parcelable {
    private final int state;

    public OTAContinueParse(int state) {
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

    public static final Creator<OTAContinueParse> CREATOR = new Creator<OTAContinueParse>() {
        @Override
        public OTAContinueParse createFromParcel(Parcel in) {
            return new OTAContinueParse(in.readInt());
        }

        @Override
        public OTAContinueParse[] newArray(int size) {
            return new OTAContinueParse[size];
        }
    };
}

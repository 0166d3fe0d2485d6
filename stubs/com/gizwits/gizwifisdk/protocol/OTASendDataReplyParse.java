// Stand-in for the Gizwits SDK: a Bluetooth device's answer to one firmware package (its number
// and state: 0 received, 1 number error, 2 length error, 3 resend, 4 pause, 5 other error).
package com.gizwits.gizwifisdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class OTASendDataReplyParse implements Parcelable {
    private final int packageNum;
    private final int state;

    public OTASendDataReplyParse(int packageNum, int state) {
        this.packageNum = packageNum;
        this.state = state;
    }

    public int getPackageNum() {
        return packageNum;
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
        dest.writeInt(packageNum);
        dest.writeInt(state);
    }

    public static final Creator<OTASendDataReplyParse> CREATOR = new Creator<OTASendDataReplyParse>() {
        @Override
        public OTASendDataReplyParse createFromParcel(Parcel in) {
            return new OTASendDataReplyParse(in.readInt(), in.readInt());
        }

        @Override
        public OTASendDataReplyParse[] newArray(int size) {
            return new OTASendDataReplyParse[size];
        }
    };
}

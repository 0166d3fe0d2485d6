// Stand-in for the Gizwits SDK: hardware and firmware versions a Bluetooth device reports.
package com.gizwits.gizwifisdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class HardWareInfo implements Parcelable {
    public String productKey;
    public String moduleHardVer;
    public String moduleSoftVer;
    public String mcuHardVer;
    public String mcuSoftVer;

    public HardWareInfo(String productKey, String moduleHardVer, String moduleSoftVer, String mcuHardVer, String mcuSoftVer) {
        this.productKey = productKey;
        this.moduleHardVer = moduleHardVer;
        this.moduleSoftVer = moduleSoftVer;
        this.mcuHardVer = mcuHardVer;
        this.mcuSoftVer = mcuSoftVer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productKey);
        dest.writeString(moduleHardVer);
        dest.writeString(moduleSoftVer);
        dest.writeString(mcuHardVer);
        dest.writeString(mcuSoftVer);
    }

    public static final Creator<HardWareInfo> CREATOR = new Creator<HardWareInfo>() {
        @Override
        public HardWareInfo createFromParcel(Parcel in) {
            return new HardWareInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public HardWareInfo[] newArray(int size) {
            return new HardWareInfo[size];
        }
    };
}

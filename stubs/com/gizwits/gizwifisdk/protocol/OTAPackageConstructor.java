// Stand-in for the Gizwits SDK: the frame carrying one numbered firmware package.
package com.gizwits.gizwifisdk.protocol;

import java.io.ByteArrayOutputStream;

public class OTAPackageConstructor {
    private final byte[] rawData;

    public OTAPackageConstructor(byte[] data, int packageNum) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtocolFrame.writeInt(out, packageNum, 2);
        ProtocolFrame.writeInt(out, data.length, 2);
        out.write(data, 0, data.length);
        rawData = ProtocolFrame.build(ProtocolFrame.CMD_OTA_PACKAGE, out.toByteArray());
    }

    public byte[] getRawData() {
        return rawData;
    }
}

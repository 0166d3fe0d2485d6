// Stand-in for the Gizwits SDK: the frame telling a Bluetooth device to restart a firmware
// transfer at an offset.
package com.gizwits.gizwifisdk.protocol;

import java.io.ByteArrayOutputStream;

public class OTAResetConstructor {
    private final byte[] rawData;

    public OTAResetConstructor(int offset) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtocolFrame.writeInt(out, offset, 4);
        rawData = ProtocolFrame.build(ProtocolFrame.CMD_OTA_RESET, out.toByteArray());
    }

    public byte[] getRawData() {
        return rawData;
    }
}

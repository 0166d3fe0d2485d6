// Stand-in for the Gizwits SDK: the frame asking a Bluetooth device whether it takes a firmware
// image (its length and CRC32, product key and version).
package com.gizwits.gizwifisdk.protocol;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

public class OTAPreCheckConstructor {
    private final byte[] rawData;

    public OTAPreCheckConstructor(byte[] firmware, String productKey, String version) {
        CRC32 crc = new CRC32();
        crc.update(firmware);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtocolFrame.writeInt(out, firmware.length, 4);
        ProtocolFrame.writeInt(out, (int) crc.getValue(), 4);
        ProtocolFrame.writeText(out, productKey);
        ProtocolFrame.writeText(out, version);
        rawData = ProtocolFrame.build(ProtocolFrame.CMD_OTA_PRE_CHECK, out.toByteArray());
    }

    public byte[] getRawData() {
        return rawData;
    }
}

// Stand-in for the Gizwits SDK: this stand-in's Bluetooth frame layout, shared by the frame
// builders: 4-byte length of what follows, version 0x03 0x00, 2-byte command, payload.
package com.gizwits.gizwifisdk.protocol;

import java.io.ByteArrayOutputStream;

final class ProtocolFrame {
    static final int CMD_OTA_PRE_CHECK = 0x50;
    static final int CMD_OTA_PACKAGE = 0x52;
    static final int CMD_OTA_RESET = 0x54;
    static final int CMD_MESH = 0x60;

    private ProtocolFrame() {
    }

    static byte[] build(int command, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, payload.length + 4, 4);
        out.write(0x03);
        out.write(0x00);
        writeInt(out, command, 2);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write(value >> (8 * i));
        }
    }

    static void writeText(ByteArrayOutputStream out, String text) {
        byte[] data = text == null ? new byte[0] : text.getBytes();
        out.write(data.length);
        out.write(data, 0, data.length);
    }
}

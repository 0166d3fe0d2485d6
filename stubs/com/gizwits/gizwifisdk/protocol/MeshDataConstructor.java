// Stand-in for the Gizwits SDK: the frame adding (operation 1) or removing (2) devices, by MAC,
// to or from a Bluetooth mesh group.
package com.gizwits.gizwifisdk.protocol;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class MeshDataConstructor {
    private final byte[] rawData;

    public MeshDataConstructor(int operation, List<String> macList, int sn) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(operation);
        ProtocolFrame.writeInt(out, sn, 4);
        out.write(macList.size());
        for (String mac : macList) {
            String hex = mac.replaceAll("[:-]", "");
            for (int i = 0; i + 1 < hex.length(); i += 2) {
                out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
            }
        }
        rawData = ProtocolFrame.build(ProtocolFrame.CMD_MESH, out.toByteArray());
    }

    public byte[] getRawData() {
        return rawData;
    }
}

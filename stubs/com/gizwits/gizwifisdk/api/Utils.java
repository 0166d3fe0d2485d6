// Stand-in for the Gizwits SDK: small helpers (hex text, CRC32, sequence numbers, MAC
// comparison, reading a file).
package com.gizwits.gizwifisdk.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

public class Utils {
    private static final AtomicInteger sn = new AtomicInteger();

    public static String bytesToHexString(byte[] data, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; data != null && i < data.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    /** CRC32 of data, 4 bytes big-endian. */
    public static byte[] getByteCrc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        long value = crc.getValue();
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int getSn() {
        return sn.incrementAndGet();
    }

    /** MACs match ignoring case and ':' or '-' separators. */
    public static boolean isMacEqual(String mac1, String mac2) {
        if (mac1 == null || mac2 == null) {
            return false;
        }
        return mac1.replaceAll("[:-]", "").equalsIgnoreCase(mac2.replaceAll("[:-]", ""));
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readFileContentStr(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}

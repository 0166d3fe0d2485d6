/*
 * Replacement for the private cn.invincible.rui library: conversions between bytes and binary,
 * hex and numbers, as the device data points carry them (big-endian, most significant first).
 */
package cn.invincible.rui.apputil.utils.text;

import java.util.ArrayList;
import java.util.List;

public class HexStrUtils {

    /**
     * Bytes per value in the electricity blocks (year 12, month 31, day 24, week 7 values).
     */
    private static final int FLOAT_VALUE_BYTES = 4;

    /**
     * The blocks hold energy and charge in thousandths (of a kWh, of a yuan).
     */
    private static final double FLOAT_VALUE_SCALE = 1000.0;

    private HexStrUtils() {
    }

    /**
     * Every 8 characters of '0'/'1' become one byte, first character the highest bit:
     * "0000000111111111" gives {0x01, (byte) 0xff}. Trailing characters short of a byte are
     * ignored.
     */
    public static byte[] binaryStr2Bytes(String binary) {
        byte[] bytes = new byte[binary.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(binary.substring(i * 8, i * 8 + 8), 2);
        }
        return bytes;
    }

    /**
     * Each byte as 8 binary digits, in order: {0x01, (byte) 0x80} gives "0000000110000000".
     */
    public static String bytes2BinaryStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            sb.append(getBinaryStrFromByte(b));
        }
        return sb.toString();
    }

    /**
     * The byte as 8 binary digits: 5 gives "00000101".
     */
    public static String getBinaryStrFromByte(byte b) {
        return Integer.toBinaryString((b & 0xff) | 0x100).substring(1);
    }

    /**
     * Two lower-case hex digits per byte: {0x0b, (byte) 0xff} gives "0bff".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * Each pair of hex digits (either case) becomes a byte: "02ff" gives {0x02, (byte) 0xff}.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * The low length bytes of value, most significant first: (300, 2) gives {0x01, 0x2c}.
     */
    public static byte[] byteArray(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >> (8 * (length - 1 - i)));
        }
        return bytes;
    }

    /**
     * The bytes as one unsigned number, first byte most significant: {0x01, 0x2c} gives 300.
     */
    public static long byteArrayToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * Decodes an electricity block: one value per 4 bytes, unsigned and most significant byte
     * first, in thousandths. unit is the block's unit field (0 energy in kWh, 1 charge in yuan);
     * both are counted in thousandths, so it does not change the scale.
     */
    public static List<Float> getNewListFloat(byte[] bytes, int unit) {
        List<Float> values = new ArrayList<>(bytes.length / FLOAT_VALUE_BYTES);
        for (int i = 0; i + FLOAT_VALUE_BYTES <= bytes.length; i += FLOAT_VALUE_BYTES) {
            long raw = 0;
            for (int j = i; j < i + FLOAT_VALUE_BYTES; j++) {
                raw = (raw << 8) | (bytes[j] & 0xff);
            }
            values.add((float) (raw / FLOAT_VALUE_SCALE));
        }
        return values;
    }
}

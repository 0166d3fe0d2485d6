/*
 * Pins the byte and text conversions of HexStrUtils with fixed inputs and expected outputs: binary
 * strings, hex strings, big-endian numbers and the decoding of four-byte electricity values.
 */
package cn.invincible.rui.apputil.utils.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HexStrUtilsTest {

    @Test
    public void binaryStringsHoldEightBitsPerByteMostSignificantFirst() {
        // Each byte becomes eight characters: 0x01 gives 00000001, 0xff gives 11111111 and 0x80
        // gives 10000000.
        byte[] bytes = {0x01, (byte) 0xff, (byte) 0x80};
        assertEquals("000000011111111110000000", HexStrUtils.bytes2BinaryStr(bytes));
        assertArrayEquals(bytes, HexStrUtils.binaryStr2Bytes("000000011111111110000000"));
        assertEquals("00000101", HexStrUtils.getBinaryStrFromByte((byte) 5));
    }

    @Test
    public void hexStringsHoldTwoLowerCaseDigitsPerByte() {
        assertEquals("0bff05", HexStrUtils.bytesToHexString(new byte[]{0x0b, (byte) 0xff, 0x05}));
        // Upper-case hex digits are accepted on input, although output is lower case.
        assertArrayEquals(new byte[]{0x02, (byte) 0xab}, HexStrUtils.hexStringToBytes("02AB"));
    }

    @Test
    public void numbersAreBigEndianAndReadBackUnsigned() {
        // 1439 is 5 * 256 + 159, so two bytes 0x05 0x9f, high byte first.
        assertArrayEquals(new byte[]{0x05, (byte) 0x9f}, HexStrUtils.byteArray(1439, 2));
        assertEquals(1439L, HexStrUtils.byteArrayToLong(new byte[]{0x05, (byte) 0x9f}));
        // -1 written in four bytes is ff ff ff ff, read back as the unsigned 4294967295.
        assertEquals(4294967295L, HexStrUtils.byteArrayToLong(HexStrUtils.byteArray(-1, 4)));
    }

    @Test
    public void electricityBlocksDecodeFourByteValuesInThousandths() {
        // 0x00003039 is 12345, giving 12.345; 0x80000000 is 2147483648, read unsigned, giving
        // 2147483.648.
        byte[] block = {0x00, 0x00, 0x30, 0x39, (byte) 0x80, 0x00, 0x00, 0x00};
        List<Float> values = HexStrUtils.getNewListFloat(block, 1);
        assertEquals(Arrays.asList(12.345f, 2147483.648f), values);
        // 124 bytes hold 31 four-byte values.
        assertEquals(31, HexStrUtils.getNewListFloat(new byte[124], 0).size());
    }
}

/*
 * Checks that TextUtils left-pads binary strings with zeros to a fixed width, by building a
 * request bit by bit and turning it into bytes with HexStrUtils.
 */
package cn.invincible.rui.apputil.utils.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextUtilsTest {

    @Test
    public void fieldsArePaddedOnTheLeftToTheirWidth() {
        // The electricity request: header 1, period 2 (day), unit 0, year offset 1, month 3, day 9.
        String request = TextUtils.decimaSizeRight(8, Integer.toBinaryString(1))
                + TextUtils.decimaSizeRight(4, Integer.toBinaryString(2))
                + TextUtils.decimaSizeRight(4, Integer.toBinaryString(0))
                + TextUtils.decimaSizeRight(4, Integer.toBinaryString(1))
                + TextUtils.decimaSizeRight(4, Integer.toBinaryString(3))
                + TextUtils.decimaSizeRight(8, Integer.toBinaryString(9));
        // The fields join to 00000001 0010 0000 0001 0011 00001001, which splits into the bytes
        // 0x01, 0x20, 0x13 and 0x09.
        assertArrayEquals(new byte[]{0x01, 0x20, 0x13, 0x09}, HexStrUtils.binaryStr2Bytes(request));
        assertEquals("03", TextUtils.decimaSizeRight(2, "3"));
        // 450 is 111000010, nine bits, padded with two zeros to eleven.
        assertEquals("00111000010", TextUtils.decimaSize(11, Integer.toBinaryString(450)));
    }
}

/*
 * Tests byte conversion helpers: ByteTool in little- and big-endian forms for fixed-width numbers
 * and arrays of any length, unsigned widening, hex output and reading a stream fully; StructBuffer
 * for sequential and absolute reads of signed and unsigned fields; and ByteSizeFormat for readable
 * sizes.
 */
package de.cyridex.commons.utils.bytes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class BytesTest {

    @Test
    void convertsNumbersAndArraysBothWays() throws Exception {
        // Little-endian puts the lowest byte first, so 0x12345678 becomes 78 56 34 12.
        assertArrayEquals(new byte[] { 0x78, 0x56, 0x34, 0x12 }, ByteTool.LE.intToBytes(0x12345678));
        assertEquals(0x12345678, ByteTool.BE.bytesToInt(new byte[] { 0x12, 0x34, 0x56, 0x78 }));
        assertEquals(-2L, ByteTool.LE.bytesToLong(ByteTool.LE.longToBytes(-2L)));
        assertEquals((short) -300, ByteTool.BE.bytesToShort(ByteTool.BE.shortToBytes((short) -300)));
        assertEquals(1.5, ByteTool.LE.bytesToDouble(ByteTool.LE.doubleToBytes(1.5)));
        assertEquals(2.5f, ByteTool.BE.bytesToFloat(ByteTool.BE.floatToBytes(2.5f)));
        // get maps a ByteOrder to the matching tool.
        assertEquals(ByteTool.LE, ByteTool.get(ByteOrder.LITTLE_ENDIAN));

        assertEquals(0x1234, ByteTool.LE.arrayToNumber(new byte[] { 0x34, 0x12 }));
        assertEquals(0x1234, ByteTool.BE.arrayToNumber(new byte[] { 0x12, 0x34 }));
        // Only the low bytes are kept: with 2 bytes, 0x12345 becomes 0x2345 and the leading 1 is
        // lost.
        assertArrayEquals(new byte[] { 0x45, 0x23 }, ByteTool.LE.toByteArray(0x12345, 2));
        assertArrayEquals(new byte[] { 0x23, 0x45 }, ByteTool.BE.toByteArray(0x12345, 2));
        // [0,1] read little-endian is 1 × 256 = 256.0; big-endian [-1,-1] is read as signed,
        // giving -1.0.
        assertEquals(256.0, ByteTool.LE.arrayToDoubleNumber(new byte[] { 0, 1 }));
        assertEquals(-1.0, ByteTool.BE.arrayToDoubleNumber(new byte[] { -1, -1 }));
        // Two lower-case hex digits per byte, separated by spaces.
        assertEquals("01 ff", ByteTool.hexString((byte) 1, (byte) -1));
        // -1 read as an unsigned 8, 16 or 32 bit value gives 255, 65535 and 4294967295.
        assertEquals(255, ByteTool.unsignByte(-1));
        assertEquals(65535, ByteTool.unsignShort(-1));
        assertEquals(4294967295L, ByteTool.unsignInt(-1));
    }

    @Test
    void signExtendsEveryLength() {
        // The flag selects sign extension: the single byte 0xFF is -1 signed and 255 unsigned.
        assertEquals(-1, ByteTool.BE.arrayToNumber(new byte[] { -1 }, true));
        assertEquals(255, ByteTool.BE.arrayToNumber(new byte[] { -1 }, false));
        assertEquals(-2, ByteTool.BE.arrayToNumber(new byte[] { -1, -2 }, true));
        // Odd lengths work too: 00 00 00 01 00 is 256, while a top bit set in five bytes gives
        // -2^39 = -549755813888.
        assertEquals(256, ByteTool.BE.arrayToNumber(new byte[] { 0, 0, 0, 1, 0 }, true));
        assertEquals(-549755813888L, ByteTool.BE.arrayToNumber(new byte[] { -128, 0, 0, 0, 0 }, true));
        // In eight big-endian bytes, a 1 at index 3 weighs 256^4 = 2^32 = 4294967296.
        assertEquals(4294967296L, ByteTool.BE.arrayToNumber(new byte[] { 0, 0, 0, 1, 0, 0, 0, 0 }, true));
        // The offset and length overload reads eight bytes from index 1, skipping the 9 at each
        // end; little-endian FE FF … FF is -2.
        assertEquals(-2, ByteTool.LE.arrayToNumber(new byte[] { 9, -2, -1, -1, -1, -1, -1, -1, -1, 9 }, true, 1, 8));
    }

    @Test
    void readFullCollectsPartialReads() throws Exception {
        // Returns at most one byte per read, forcing readFull to loop.
        InputStream slow = new ByteArrayInputStream(new byte[] { 1, 2, 3 }) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1));
            }
        };
        byte[] buf = new byte[2];
        // The first call fills both bytes over two reads; the second gets only the last byte and
        // reports 1.
        assertEquals(2, ByteTool.readFull(slow, buf));
        assertArrayEquals(new byte[] { 1, 2 }, buf);
        assertEquals(1, ByteTool.readFull(slow, buf));
    }

    @Test
    void readsStructFields() {
        // Fields in sequence: U32, U16, U8, U32 and S64, 4 + 2 + 1 + 4 + 8 = 19 bytes.
        StructBuffer sb = StructBuffer.wrap(new byte[] { 0x12, 0x34, 0x56, 0x78, -1, -2, -128, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 1 });
        // Unsigned 32-bit values come back as long, so FF FF FF FF is 4294967295, not -1.
        assertEquals(0x12345678L, sb.getU32());
        assertEquals(0xFFFE, sb.getU16());
        assertEquals(0x80, sb.getU8());
        assertEquals(4294967295L, sb.getU32());
        assertEquals(1L, sb.getS64());

        // The index overloads read at an absolute byte position.
        assertEquals(0x12345678, sb.getU32(0));
        assertEquals(sb.getS32(4), sb.getU32(4));
        assertEquals(0xFFFE, sb.getU16(4));
        assertEquals(0xFF, sb.getU8(4));
        assertEquals(-2, sb.getS16(4));
        // Byte 6 is 0x80, which is -128 when read signed.
        assertEquals(-128, sb.getS8(6));
        assertEquals(1L, sb.getS64(11));

        // Changing the order affects the reads that follow: FF FE gives 0xFEFF, and the first four
        // bytes give 0x78563412.
        sb.order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0xFEFF, sb.getU16(4));
        assertEquals(0x78563412, sb.getS32(0));

        StructBuffer rel = StructBuffer.wrap(new byte[] { 1, 2, -3, 4 });
        // skipBytes moves the cursor, so the next relative read starts at index 2.
        rel.skipBytes(2);
        assertEquals(-3, rel.getS8());
        assertEquals(4, rel.getU8());
    }

    @Test
    void formatsSizes() {
        Locale locale = Locale.getDefault();
        // Fixes the locale so the decimal separator is a dot; the previous default is restored in
        // finally.
        Locale.setDefault(Locale.US);
        try {
            // Below 1024 the size stays in whole bytes; larger sizes are scaled with two decimals,
            // as in 1536 / 1024 = 1.50 kiB.
            assertEquals("512 B", ByteSizeFormat.formatSize(512));
            assertEquals("1.50 kiB", ByteSizeFormat.formatSize(1536));
            assertEquals("-2.00 kiB", ByteSizeFormat.formatSize(-2048));
            // The first flag switches to decimal units: 1500 / 1000 = 1.50 kB.
            assertEquals("1.50 kB", ByteSizeFormat.formatSize(1500, true));
            assertEquals("2.00 kiB", ByteSizeFormat.formatSize(2000, true, false));
            // Long.MAX_VALUE is just under 2^63 bytes, which is 8 EiB, the largest unit reached.
            assertEquals("8.00 EiB", ByteSizeFormat.formatSize(Long.MAX_VALUE));
        } finally {
            Locale.setDefault(locale);
        }
    }
}

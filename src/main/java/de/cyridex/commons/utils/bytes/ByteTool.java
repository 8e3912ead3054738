/*
 * Converts between Java numbers and byte arrays in one fixed byte order, with one shared instance
 * per order, LE and BE. The short, int, long, float and double conversions write into or read from
 * an 8 byte ByteBuffer owned by the instance. They are synchronized because every call rewinds and
 * reuses that buffer. arrayToNumber and toByteArray shift bytes by hand and accept any length.
 * Static helpers cover unsigned widening, hex text and filling a buffer from a stream.
 */
package de.cyridex.commons.utils.bytes;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public final class ByteTool {
  /**
   * Eight bytes fit the widest value handled through the buffer, a long or double.
   */
  private final static int BYTEBUFFER_LEN = 8;

  private ByteBuffer bb;
  private ByteOrder byteOrder;

  public static final ByteTool LE = new ByteTool(ByteOrder.LITTLE_ENDIAN);
  public static final ByteTool BE = new ByteTool(ByteOrder.BIG_ENDIAN);

  private final static int SHORT_SIZE = Short.SIZE / Byte.SIZE;
  private final static int INT_SIZE = Integer.SIZE / Byte.SIZE;
  private final static int LONG_SIZE = Long.SIZE / Byte.SIZE;
  private final static int FLOAT_SIZE = Float.SIZE / Byte.SIZE;
  private final static int DOUBLE_SIZE = Double.SIZE / Byte.SIZE;

  private ByteTool(ByteOrder bo) {
    this.byteOrder = bo;
    this.bb = ByteBuffer.allocate(BYTEBUFFER_LEN);
    this.bb.order(bo);
  }

  public static ByteTool get(ByteOrder order) {
    // Any other order, including null, selects the big endian instance.
    if (order == ByteOrder.LITTLE_ENDIAN) {
      return LE;
    }
    return BE;
  }

  public synchronized byte[] shortToBytes(short s) {
    bb.rewind();
    bb.putShort(s);
    return getBufferBytes(SHORT_SIZE);
  }

  public synchronized byte[] intToBytes(int i) {
    bb.rewind();
    bb.putInt(i);
    return getBufferBytes(INT_SIZE);
  }

  public synchronized byte[] floatToBytes(float f) {
    bb.rewind();
    bb.putFloat(f);
    return getBufferBytes(FLOAT_SIZE);
  }

  public synchronized byte[] doubleToBytes(double d) {
    bb.rewind();
    bb.putDouble(d);
    return getBufferBytes(DOUBLE_SIZE);
  }

  public synchronized byte[] longToBytes(long l) {
    bb.rewind();
    bb.putLong(l);
    return getBufferBytes(LONG_SIZE);
  }

  public static synchronized byte[] byteToBytes(byte b) {
    return new byte[] { b };
  }

  public static synchronized byte bytesToByte(byte[] b) {
    return b[0];
  }

  public synchronized short bytesToShort(byte[] b) {
    putBufferBytes(b, SHORT_SIZE);
    return bb.getShort();
  }

  public synchronized int bytesToInt(byte[] b) {
    putBufferBytes(b, INT_SIZE);
    return bb.getInt();
  }

  public synchronized long bytesToLong(byte[] b) {
    putBufferBytes(b, LONG_SIZE);
    return bb.getLong();
  }

  public synchronized float bytesToFloat(byte[] b) {
    putBufferBytes(b, FLOAT_SIZE);
    return bb.getFloat();
  }

  public synchronized double bytesToDouble(byte[] b) {
    putBufferBytes(b, DOUBLE_SIZE);
    return bb.getDouble();
  }

  private synchronized byte[] getBufferBytes(int i) {
    // Copies into a new array, so callers never share the reused buffer.
    byte[] ret = new byte[i];
    bb.rewind();
    bb.get(ret);
    return ret;
  }

  private synchronized void putBufferBytes(byte[] b, int len) {
    // Loads the first len bytes of b at position 0, then rewinds so the following get reads them.
    // A shorter b makes ByteBuffer.put throw IndexOutOfBoundsException; extra bytes are ignored.
    bb.rewind();
    bb.put(b, 0, len);
    bb.rewind();
  }

  public long arrayToNumber(byte[] array, boolean sign) {
    return arrayToNumber(array, sign, 0, array.length);
  }

  public long arrayToNumber(byte[] array, boolean sign, int from, int len) {
    long val = arrayToNumber(array, from, len);
    if (sign) {
      // max and min form the signed range for len bytes. For len 2 they are 32767 and -32768, so
      // 0xFFFE (65534) becomes -32768 + 32766 = -2.
      long max = (1L << ((len * Byte.SIZE) - 1)) - 1;
      long min = (-max) - 1;
      if (val > max) {
        val = min + (val & max);
      }
    }
    return val;
  }

  public long arrayToNumber(byte[] array) {
    return arrayToNumber(array, 0, array.length);
  }

  public long arrayToNumber(byte[] array, int from, int len) {
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
      return arrayToNumberLE(array, from, len);
    } else {
      return arrayToNumberBE(array, from, len);
    }
  }
  
  public double arrayToDoubleNumber(byte[] array) {
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
      return arrayToDoubleFromLongWordLE(array);
    }else {
      return arrayToDoubleFromLongWordBE(array);
    }
  }

  private static long arrayToNumberLE(byte[] array, int from, int len) {
    long l = 0;
    // Walking from the last byte down makes it the most significant, so {0x34, 0x12} gives 0x1234.
    for (int idx = len - 1; idx >= 0; idx--) {
      l = (l << Byte.SIZE) | (array[from + idx] & 0xFF);
    }
    return l;
  }

  private static double arrayToDoubleFromLongWordLE(byte[] array) {
    // BigInteger reads a big endian two's complement array, so little endian input is reversed
    // first. The result is signed, so {0xFF} gives -1.0; an empty array makes BigInteger throw.
    byte[] a = new byte[array.length];
    for (int idx = 1; idx <= array.length; idx++) {
      a[idx - 1] = array[array.length - idx];
    }
    BigInteger number = new BigInteger(a);
    return number.doubleValue();
  }

  private static double arrayToDoubleFromLongWordBE(byte[] array) {
    BigInteger number = new BigInteger(array);
    return number.doubleValue();
  }

  private static long arrayToNumberBE(byte[] array, int from, int len) {
    long l = 0;
    for (int idx = 0; idx < len; idx++) {
      l = (l << Byte.SIZE) | (array[from + idx] & 0xFF);
    }
    return l;
  }

  public byte[] toByteArray(long number, int arraySize) {
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
      return toByteArrayLE(number, arraySize);
    } else {
      return toByteArrayBE(number, arraySize);
    }
  }

  private static byte[] toByteArrayLE(long number, int arraySize) {
    byte[] ret = new byte[arraySize];
    for (int idx = 0; idx < arraySize; idx++) {
      // The low byte is taken each step and the number is shifted right with its sign, so -2 in 4
      // bytes gives FE FF FF FF. Too small an arraySize keeps only the low bytes.
      ret[idx] = (byte) number;
      number >>= Byte.SIZE;
    }
    return ret;
  }

  private static byte[] toByteArrayBE(long number, int arraySize) {
    byte[] ret = new byte[arraySize];
    for (int idx = 1; idx <= arraySize; idx++) {
      ret[arraySize - idx] = (byte) number;
      number >>= Byte.SIZE;
    }
    return ret;
  }

  /**
   * unsigns the serial data
   *
   * @param b int
   * @return unsigned byte
   */
  public static int unsignByte(int b) {
    return (b & 0xFF);
  }

  /**
   * unsigns the serial data
   *
   * @param s short
   * @return unsigned short
   */
  public static int unsignShort(int s) {
    return (s & 0xFFFF);
  }

  /**
   * unsigns the serial data
   *
   * @param i int
   * @return unsigned int
   */
  public static long unsignInt(int i) {
    // Masking with a long keeps the top bit out of the sign, so -1 becomes 4294967295.
    return (i & 0xFFFFFFFFL);
  }

  public static byte[] charToByteArray(char[] chars) {
    // Charset.encode replaces characters outside ASCII with the charset's replacement byte instead
    // of failing.
    return Charset.forName("ASCII").encode(CharBuffer.wrap(chars)).array();
  }

  public static String hexString(byte... buf) {
    return hexString(" ", buf);
  }

  public static String hexString(String join, byte... buf) {
    boolean first = true;
    StringBuilder sb = new StringBuilder();
    for (byte b : buf) {
      if (first) {
        first = false;
        // %02x on a byte prints two lowercase digits of its unsigned value, so {0x0a, (byte) 0xff}
        // gives "0a ff" with the default separator.
        sb.append(String.format("%02x", b));
      } else {
        sb.append(String.format("%s%02x", join, b));
      }
    }
    return sb.toString();
  }

  public synchronized float arrayToFloat(byte[] payload) {
    putBufferBytes(payload, FLOAT_SIZE);
    return bb.getFloat();
  }

  public static int readFull(InputStream in, byte[] payload) throws IOException {
    int offset = 0;
    // InputStream.read may return fewer bytes than asked, so this loops. The result falls below
    // payload.length only if the stream ended first. An empty payload returns 0 without reading.
    while (offset < payload.length) {
      int size = payload.length - offset;
      int read = in.read(payload, offset, size);
      // end of stream reached before the payload was filled
      if (read < 0) {
        break;
      }
      offset += read;
    }
    return offset;
  }
}

package de.cyridex.commons.utils.bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Extended ByteBuffer-Klasse,<br />
 * welche die Arbeit mit vorzeichenfreie-Daten erleichtert.
 */
public class StructBuffer {
    /**
     * All reads go through this buffer, so position, limit and byte order are shared with anyone
     * else holding it. ByteBuffer.wrap starts in big-endian order unless order(...) is called.
     */
    private ByteBuffer delegate;

    /**
     * Den ByteBuffer umhüllen.
     *
     * @param bb Der zu umhüllende Bytebuffer.
     */
    public StructBuffer(final ByteBuffer bb) {
        this.delegate = bb;
    }

    /**
     * Einen vorzeichenfreien Wert von 8 Bit Länge aus dem Puffer auslesen.
     *
     * @return Der vorzeichenfreie Wert als Short-Typ.
     */
    public short getU8() {
        return (short) ByteTool.unsignByte(this.delegate.get());
    }

    /**
     * Einen vorzeichenfreien Wert von 16 Bit Länge aus dem Puffer auslesen.
     *
     * @return Der vorzeichenfreie Wert als Int-Typ.
     */
    public int getU16() {
        return ByteTool.unsignShort(this.delegate.getShort());
    }

    /**
     * Einen vorzeichenfreien Wert von 32 Bit Länge aus dem Puffer auslesen.
     *
     * @return Der vorzeichenfreie Wert als Long-Typ.
     */
    public long getU32() {
        return ByteTool.unsignInt(this.delegate.getInt());
    }

    /**
     * Einen vorzeichenbehafteten Wert von 8 Bit Länge aus dem Puffer auslesen.
     *
     * @return Der vorzeichenbehaftete Wert.
     */
    public byte getS8() {
        return this.delegate.get();
    }

    /**
     * Einen vorzeichenbehafteten Wert von 16 Bit Länge aus dem Puffer auslesen.
     *
     * @return Der vorzeichenbehaftete Wert.
     */
    public short getS16() {
        return this.delegate.getShort();
    }

    /**
     * Einen vorzeichenbehafteten Wert von 32 Bit Länge aus dem Puffer auslesen.
     *
     * @return Der vorzeichenbehaftete Wert.
     */
    public int getS32() {
        return this.delegate.getInt();
    }

    /**
     * Einen vorzeichenbehafteten Wert von 64 Bit Länge aus dem Puffer auslesen.
     *
     * @return Der vorzeichenbehaftete Wert.
     */
    public long getS64() {
        return this.delegate.getLong();
    }

    /**
     * Einen vorzeichenfreien Wert von 8 Bit Länge aus dem Puffer auslesen.
     *
     * @param pos Position von der gelesen werden soll.
     * @return Der vorzeichenfreie Wert als Int-Typ.
     */
    public int getU8(final int pos) {
        return ByteTool.unsignByte(this.delegate.get(pos));
    }

    /**
     * Einen vorzeichenfreien Wert von 16 Bit Länge aus dem Puffer auslesen.
     *
     * @param pos Position von der gelesen werden soll.
     * @return Der vorzeichenfreie Wert als Int-Typ.
     */
    public int getU16(final int pos) {
        return ByteTool.unsignShort(this.delegate.getShort(pos));
    }

    /**
     * Einen Wert von 32 Bit Länge aus dem Puffer auslesen.
     *
     * @param pos Position von der gelesen werden soll.
     * @return Der Wert als Int-Typ.
     */
    public int getU32(final int pos) {
        return this.delegate.getInt(pos);
    }

    /**
     * Einen vorzeichenbehafteten Wert von 8 Bit Länge aus dem Puffer auslesen.
     *
     * @param pos Position von der gelesen werden soll.
     * @return Der vorzeichenbehaftete Wert.
     */
    public byte getS8(final int pos) {
        return this.delegate.get(pos);
    }

    /**
     * Einen vorzeichenbehafteten Wert von 16 Bit Länge aus dem Puffer auslesen.
     *
     * @param pos Position von der gelesen werden soll.
     * @return Der vorzeichenbehaftete Wert.
     */
    public short getS16(final int pos) {
        return this.delegate.getShort(pos);
    }

    /**
     * Einen vorzeichenbehafteten Wert von 32 Bit Länge aus dem Puffer auslesen.
     *
     * @param pos Position von der gelesen werden soll.
     * @return Der vorzeichenbehaftete Wert.
     */
    public int getS32(final int pos) {
        return this.delegate.getInt(pos);
    }

    /**
     * Einen vorzeichenbehafteten Wert von 64 Bit Länge aus dem Puffer auslesen.
     *
     * @param pos Position von der gelesen werden soll.
     * @return Der vorzeichenbehaftete Wert.
     */
    public long getS64(final int pos) {
        return this.delegate.getLong(pos);
    }

    /**
     * A negative count moves back. ByteBuffer.position throws IllegalArgumentException if the
     * result is negative or past the limit, and the position then stays where it was.
     */
    public void skipBytes(int bytesToSkip) {
        int pos = this.delegate.position();
        this.delegate.position(pos + bytesToSkip);
    }

    /**
     * Reads exactly dst.length bytes; if fewer remain, BufferUnderflowException is thrown and
     * nothing is copied.
     */
    public void get(final byte[] dst) {
        this.delegate.get(dst);
    }

    public float getFloat() {
        return this.delegate.getFloat();
    }

    public float getFloat(final int pos) {
        return this.delegate.getFloat(pos);
    }

    public void order(final ByteOrder order) {
        this.delegate.order(order);
    }

    public ByteOrder order() {
        return this.delegate.order();
    }

    /**
     * The array is not copied: later writes to byteArray show up in reads from this buffer.
     */
    public static StructBuffer wrap(byte[] byteArray) {
        return new StructBuffer(ByteBuffer.wrap(byteArray));
    }
}

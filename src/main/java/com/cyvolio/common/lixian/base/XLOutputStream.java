package com.cyvolio.common.lixian.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the offline-task protocol's values, little-endian: int8, int16, int32, int64, and strings
 * and byte blocks as an int32 length followed by the bytes (strings in UTF-8).
 */
public class XLOutputStream extends OutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    public void writeByte(byte value) throws IOException {
        out.write(value);
    }

    public void writeInt16(short value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    public void writeInt16(int value) throws IOException {
        writeInt16((short) value);
    }

    public void writeInt32(int value) throws IOException {
        for (int i = 0; i < 4; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    public void writeInt64(long value) throws IOException {
        for (int i = 0; i < 8; i++) {
            out.write((int) ((value >> (8 * i)) & 0xff));
        }
    }

    public void writeData(byte[] data) throws IOException {
        if (data == null) {
            writeInt32(0);
            return;
        }
        writeInt32(data.length);
        out.write(data);
    }

    /** A null string is written as an empty one. */
    public void writeString(String value) throws IOException {
        writeData(value == null ? new byte[0] : value.getBytes("UTF-8"));
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}

package com.cyvolio.common.lixian.base;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what XLOutputStream writes. A list is an int32 count followed by that many blocks (int32
 * length and bytes), each handed back as a stream of its own. A read past the end throws
 * EOFException.
 */
public class XLInputStream extends InputStream {
    private final byte[] data;
    private int pos;

    public XLInputStream(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    @Override
    public int read() {
        return pos < data.length ? data[pos++] & 0xff : -1;
    }

    @Override
    public int available() {
        return data.length - pos;
    }

    private void need(int count) throws IOException {
        if (count < 0 || pos + count > data.length) {
            throw new EOFException("need " + count + " bytes, have " + (data.length - pos));
        }
    }

    public byte readByte() throws IOException {
        need(1);
        return data[pos++];
    }

    public short readInt16() throws IOException {
        need(2);
        int value = (data[pos] & 0xff) | ((data[pos + 1] & 0xff) << 8);
        pos += 2;
        return (short) value;
    }

    public int readInt32() throws IOException {
        need(4);
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (data[pos + i] & 0xff) << (8 * i);
        }
        pos += 4;
        return value;
    }

    public long readInt64() throws IOException {
        need(8);
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= ((long) (data[pos + i] & 0xff)) << (8 * i);
        }
        pos += 8;
        return value;
    }

    private byte[] readBlock() throws IOException {
        int length = readInt32();
        need(length);
        byte[] block = new byte[length];
        System.arraycopy(data, pos, block, 0, length);
        pos += length;
        return block;
    }

    /** A block of bytes, as a stream of its own. */
    public XLInputStream readData() throws IOException {
        return new XLInputStream(readBlock());
    }

    public String readString() throws IOException {
        return readString("UTF-8");
    }

    /** A string in the named charset (UTF-8 when the name is empty). */
    public String readString(String charset) throws IOException {
        return new String(readBlock(), charset == null || charset.length() == 0 ? "UTF-8" : charset);
    }

    public List<XLInputStream> readList() throws IOException {
        int count = readInt32();
        if (count < 0 || count > data.length - pos) {
            throw new IOException("invalid list size: " + count);
        }
        List<XLInputStream> list = new ArrayList<XLInputStream>(count);
        for (int i = 0; i < count; i++) {
            list.add(readData());
        }
        return list;
    }

    /** The bytes not read yet. */
    public byte[] toByteArray() {
        byte[] rest = new byte[data.length - pos];
        System.arraycopy(data, pos, rest, 0, rest.length);
        return rest;
    }
}

package com.cyvolio.common.lixian.base;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One message of the offline-task protocol: a 14-byte header (int32 magic "XLLX", int16 command
 * id, int32 sequence number, int32 body length; little-endian) and the body. A reply carries the
 * request's command id + 128.
 */
public class XLBinaryPackage {
    public static final int MAGIC = 0x584c4c58;
    public static final int HEADER_SIZE = 14;
    private static final AtomicInteger SEQUENCE = new AtomicInteger(1);

    /** The decoded header fields: header_magic, header_cmdid, header_seq, header_bodylen. */
    public static class Header {
        private final Map<String, Object> fields = new HashMap<String, Object>();

        public Object getHeader(String key) {
            return fields.get(key);
        }

        void put(String key, Object value) {
            fields.put(key, value);
        }
    }

    private short cmdId;
    private int seq;
    private byte[] body = new byte[0];
    private final Header header = new Header();

    /** An empty package, to decode a reply into. */
    public XLBinaryPackage() {
    }

    public XLBinaryPackage(short cmdId) {
        this.cmdId = cmdId;
        this.seq = SEQUENCE.getAndIncrement();
    }

    public void putBody(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    public byte[] getBody() {
        return body;
    }

    public short getCmdId() {
        return cmdId;
    }

    public Header getHeader() {
        return header;
    }

    public byte[] encodeToBytes() {
        XLOutputStream out = new XLOutputStream();
        try {
            out.writeInt32(MAGIC);
            out.writeInt16(cmdId);
            out.writeInt32(seq);
            out.writeInt32(body.length);
            out.write(body);
        } catch (IOException e) {
            // writes to memory do not fail
        }
        return out.toByteArray();
    }

    /** False when the bytes are not one whole package. */
    public boolean decodeFromBytes(byte[] data) {
        if (data == null || data.length < HEADER_SIZE) {
            return false;
        }
        XLInputStream in = new XLInputStream(data);
        try {
            int magic = in.readInt32();
            if (magic != MAGIC) {
                return false;
            }
            cmdId = in.readInt16();
            seq = in.readInt32();
            int length = in.readInt32();
            if (length < 0 || length != in.available()) {
                return false;
            }
            body = in.toByteArray();
            header.put("header_magic", magic);
            header.put("header_cmdid", (int) cmdId);
            header.put("header_seq", seq);
            header.put("header_bodylen", length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

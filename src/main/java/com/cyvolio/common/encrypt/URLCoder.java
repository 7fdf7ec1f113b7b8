package com.cyvolio.common.encrypt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding in a named charset (UTF-8 when none is named). A text that can't be decoded is
 * handed back as it is.
 */
public final class URLCoder {
    private URLCoder() {
    }

    private static String charset(String charset) {
        return charset == null || charset.length() == 0 ? "UTF-8" : charset;
    }

    public static String encode(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, charset(charset));
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String decode(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, charset(charset));
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}

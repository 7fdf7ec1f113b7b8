package com.cyvolio.common.encrypt;

/**
 * Repairs of URL-encoded texts before they are decoded.
 */
public final class CharsetConvert {
    private CharsetConvert() {
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /**
     * A GB URL-encoded text may hold '%' that starts no escape (a plain percent sign in a name):
     * each such '%' becomes "%25", so that the whole text decodes.
     */
    public static String correctGBUrlCodeString(String text) {
        if (text == null || text.indexOf('%') < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && !(i + 2 < text.length() && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2)))) {
                sb.append("%25");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

/*
 * Builds one string from a prefix, the values in iteration order with the separator between them,
 * and a suffix. The Collection and Object[] forms share one loop, and the int[] and long[] forms
 * repeat it for primitives. It also URL-encodes and decodes text as UTF-8, giving the input back
 * unchanged when that fails.
 */
package com.cyvolio.timealbum.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collection;

/**
 * Joins values into one string, e.g. ids into "[1,2,3]" for a request.
 */
public final class ArrayJoiner {
    private ArrayJoiner() {
    }

    public static String join(Collection<?> values, String separator, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        // The flag puts the separator only between values: ids 1, 2 and 3 with ",", "[" and "]"
        // give "[1,2,3]", and a single value gets no separator.
        boolean first = true;
        // A null collection is treated as empty, so the result is just prefix plus suffix, e.g.
        // "[]".
        if (values != null) {
            for (Object value : values) {
                if (!first) {
                    sb.append(separator);
                }
                sb.append(value);
                first = false;
            }
        }
        return sb.append(suffix).toString();
    }

    public static String join(Collection<?> values, String separator) {
        return join(values, separator, "", "");
    }

    public static String join(Object[] values, String separator, String prefix, String suffix) {
        // Wraps the array as a list to reuse the collection loop; a null array stays null and so
        // also yields prefix plus suffix.
        return join(values == null ? null : Arrays.asList(values), separator, prefix, suffix);
    }

    public static String join(Object[] values, String separator) {
        return join(values, separator, "", "");
    }

    public static String join(long[] values, String separator, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; values != null && i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.append(suffix).toString();
    }

    public static String join(int[] values, String separator, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; values != null && i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.append(suffix).toString();
    }

    /** A single value as text (null as empty). */
    public static String join(String value) {
        return value == null ? "" : value;
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // Malformed input, such as a '%' not followed by two hex digits, makes URLDecoder
            // throw IllegalArgumentException, which is why every Exception is caught here.
            return text;
        }
    }
}

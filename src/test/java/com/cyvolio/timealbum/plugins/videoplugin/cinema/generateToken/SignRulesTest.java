/*
 * Pins down the cinema sign rules. Values are joined in the raw string order of their keys, empty
 * values are skipped, the key is appended, and the whole string is MD5 hex-encoded. An empty key,
 * an empty map or a null map each give an empty sign. Random digit strings are checked for length
 * and for a first digit that is never zero.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cinema sign's rules: value order, empty values and key, and the random digits. */
@RunWith(RobolectricTestRunner.class)
public class SignRulesTest {

    @Test
    public void signJoinsValuesInKeyOrderThenTheKey() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", "7");
        params.put("rid", "x");
        params.put("r", "4821");
        params.put("channel", "Android");
        params.put("empty", "");
        params.put("Z", "up");
        // raw char order: "Z" < "channel" < "empty" < "r" < "rid" < "uid"; empty values add nothing
        assertEquals(DigestUtils.md5Hex("upAndroid4821x7" + "KEY"), SignGenerator.generateSign(params, "KEY"));
        assertEquals("", SignGenerator.generateSign(params, ""));
        assertEquals("", SignGenerator.generateSign(new HashMap<String, String>(), "KEY"));
        assertEquals("", SignGenerator.generateSign(null, "KEY"));

        // Each of 200 four-digit draws must parse to a number from 1000 to 9999, so a leading
        // zero, which would parse below 1000, fails.
        for (int i = 0; i < 200; i++) {
            int r = Integer.parseInt(SignGenerator.randomDigits(4));
            assertTrue(String.valueOf(r), r >= 1000 && r <= 9999);
        }
        assertEquals(1, SignGenerator.randomDigits(1).length());
        // A length of zero gives an empty string rather than an error.
        assertEquals("", SignGenerator.randomDigits(0));
    }
}

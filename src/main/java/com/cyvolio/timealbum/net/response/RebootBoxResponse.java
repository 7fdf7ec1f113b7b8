package com.cyvolio.timealbum.net.response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reply of the box's reboot call, an XML body with an <errno> element (0 is success).
 */
public class RebootBoxResponse {
    public int errno;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    private static final Pattern ERRNO = Pattern.compile("<errno>\\s*(-?\\d+)\\s*</errno>");

    /** Reads the errno of the reply; -1 when it has none. */
    public static RebootBoxResponse fromXml(String xml) {
        RebootBoxResponse response = new RebootBoxResponse();
        Matcher matcher = ERRNO.matcher(xml == null ? "" : xml);
        response.errno = matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
        return response;
    }
}

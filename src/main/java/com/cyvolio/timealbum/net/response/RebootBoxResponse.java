package com.cyvolio.timealbum.net.response;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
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

    /** Reads the errno of the reply; a reply without one is not the box's XML. */
    public static RebootBoxResponse fromXml(String xml) throws XmlPullParserException, IOException {
        RebootBoxResponse response = new RebootBoxResponse();
        Matcher matcher = ERRNO.matcher(xml == null ? "" : xml);
        if (!matcher.find()) {
            throw new XmlPullParserException("no errno in reply");
        }
        response.errno = Integer.parseInt(matcher.group(1));
        return response;
    }
}

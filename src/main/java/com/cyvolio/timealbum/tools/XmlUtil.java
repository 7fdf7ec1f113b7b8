/*
 * Reads one integer from an XML string with a pull parser. It walks the events until the first
 * start tag whose name matches tagName case-insensitively, then parses that element's text.
 * Returns null when no tag matches.
 */
package com.cyvolio.timealbum.tools;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {
    /**
     * Throws so that this static helper class cannot be instantiated, not even by reflection.
     */
    private XmlUtil() {
        throw new AssertionError();
    }


    /**
     * 获取Xml中指定Tag的内容
     *
     * @param xml     Xml文本
     * @param tagName Tag名
     * @return Tag值
     */
    public static Integer getIntTagValue(String xml, String tagName) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase(tagName)) {
                        try {
                            // nextText expects the element to contain only text. A
                            // NumberFormatException from non-numeric text is not caught here and
                            // reaches the caller.
                            String blockTime = parser.nextText();
                            return Integer.valueOf(blockTime);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new RuntimeException("tag的 值非法");
                        }
                    }
                    break;
            }
            try {
                // A read failure while advancing is rethrown as an unchecked RuntimeException.
                eventType = parser.next();
            } catch (IOException e) {
                throw new RuntimeException("读取xml失败");
            }
        }
        return null;
    }
}

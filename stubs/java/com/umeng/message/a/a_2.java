/*
 * Stand-in for the push SDK's message type (com.umeng.message, its obfuscated message class),
 * which no registry serves. A pushed message: u is the body of a custom message (the app reads it
 * as {"msgType":"…","msg":{…}}), B the extras of a notification; title and text are what a
 * notification shows, custom tells the two kinds apart.
 */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    /** The custom message's body. */
    public String u;
    /** The notification's extra key/value pairs. */
    public Map<String, String> B = new HashMap<String, String>();
    public String title;
    public String text;
    /** true for a custom message, false for a notification. */
    public boolean custom;

    /** A custom message with the given body. */
    public static a_2 customMessage(String body) {
        a_2 message = new a_2();
        message.custom = true;
        message.u = body;
        return message;
    }

    /** A notification with the given title, text and extras. */
    public static a_2 notification(String title, String text, Map<String, String> extras) {
        a_2 message = new a_2();
        message.title = title;
        message.text = text;
        if (extras != null) {
            message.B.putAll(extras);
        }
        return message;
    }
}

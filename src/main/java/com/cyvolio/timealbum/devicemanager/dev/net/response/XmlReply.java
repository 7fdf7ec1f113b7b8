/*
 * Flattens one XML reply into a map from element name to text. parse walks the pull parser's
 * events and remembers the most recent start tag, and getInt then reads one entry of that map as
 * an integer, with a fallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the box's flat XML replies (&lt;root&gt;&lt;errno&gt;0&lt;/errno&gt;...&lt;/root&gt;) into a map from
 * element name (lower-cased) to its text.
 */
final class XmlReply {

	private XmlReply() {
	}

	static Map<String, String> parse(String xml) throws XmlPullParserException, IOException {
		Map<String, String> values = new HashMap<>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		String name = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				name = parser.getName().toLowerCase();
			} else if (event == XmlPullParser.TEXT && name != null) {
				String text = parser.getText();
				if (text != null && text.trim().length() > 0) {
					// A repeated element name keeps only its last text.
					values.put(name, text.trim());
				}
			} else if (event == XmlPullParser.END_TAG) {
				// Cleared at each end tag so that whitespace between elements is never stored
				// under the element that just closed.
				name = null;
			}
			event = parser.next();
		}
		return values;
	}

	static int getInt(Map<String, String> values, String key, int def) {
		String v = values.get(key);
		if (v == null) {
			return def;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			// Text that is not a decimal integer, such as "abc", falls back to def just like a
			// missing key.
			return def;
		}
	}
}

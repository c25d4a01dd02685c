/*
 * Parses a flat XML map into a ConcurrentHashMap by walking pull-parser events. For each string
 * element it keeps the name attribute as the key and the element's text as the value.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public final class XmlUtils {
    /** Reads {@code <map><string name="k">v</string>...</map>}. */
    public static ConcurrentHashMap<String, String> readMapXml(InputStream in)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            // Only string tags are read, at any depth; the root and other tags are passed over.
            if (e == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                String value = parser.nextText();
                // ConcurrentHashMap rejects null keys, so a string without a name is skipped. A
                // repeated name overwrites the earlier value, and an empty element maps to "".
                if (name != null) {
                    map.put(name, value);
                }
            }
        }
        return map;
    }
}

/*
 * Converts between flat XML and a string map. parseXmlToMap maps each start tag that is directly
 * followed by text to that text, skipping one tag whose name is a decoded string. mapToXml writes
 * each entry back as an element between decoded opening and closing fragments.
 */
package app.storage.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public final class XmlUtils {
    public static Map<String, String> parseXmlToMap(String xml) {

        try {
            Map<String, String> map = new HashMap<>();

            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));

            int evt = xmlPullParser.getEventType();
            while (evt != XmlPullParser.END_DOCUMENT) {
                String key = xmlPullParser.getName();
                // A start tag followed by another tag or an end tag adds nothing. When a tag name
                // repeats, the last text wins, since put overwrites.
                if (evt != XmlPullParser.START_TAG || ByteStringDecoder.decode(new byte[]{}, 20).equals(key)) {
                    evt = xmlPullParser.next();
                    continue;
                }
                evt = xmlPullParser.next();
                if (evt == XmlPullParser.TEXT) {
                    String value = xmlPullParser.getText();
                    if (value != null)
                        map.put(key, value);
                }
            }

            return map;
        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{}, 56), e.toString());
        }
        return null;
    }

    public static String mapToXml(Map<String, String> map) {
        StringBuilder xml = new StringBuilder();
        xml.append(StringDecoder2.decode(new byte[]{}, 43));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (k != null && v != null) {
                xml.append(StringDecoder2.decode(new byte[]{}, 38)).append(k).append(ByteStringDecoder.decode(new byte[]{}, 28));
                // Only the value is escaped, with htmlEncode; keys go in as they are. Entries with
                // a null key or value are skipped.
                xml.append(TextUtils.htmlEncode(v));
                xml.append(StringDecoder2.decode(new byte[]{}, 70)).append(k).append(StringDecoder2.decode(new byte[]{}, 78));
            }
        }
        xml.append(ByteStringDecoder.decode(new byte[]{}, 147));
        Log.e(StringDecoder2.decode(new byte[]{}, 182), xml.toString());
        return xml.toString();
    }
}

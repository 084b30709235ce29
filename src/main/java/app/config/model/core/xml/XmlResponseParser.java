/*
 * Reads a response document in a single pull-parser pass and fills four result collections: list
 * sections of item attribute maps, a values map, split names and collected attribute ids. Three
 * locals carry state between events: the list section last opened, the item last started and
 * whether a values section is open. An item's attributes are added to the current list only when a
 * closing element is reached. The last input is cached, so parsing the same text twice keeps the
 * earlier results.
 */
package app.config.model.core.xml;

import android.util.Xml;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.TextDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML parser for response objects
 */
public class XmlResponseParser {
    // Entries split from the text of a list element
    public final ArrayList<String> names = new ArrayList<>();
    // Attribute values collected from matching elements
    public final ArrayList<String> ids = new ArrayList<>();
    // Item lists of the list sections, by section name
    public final HashMap<String, ArrayList<XmlAttributes>> lists = new HashMap<>();
    // Key-value pairs of the values section
    public HashMap<String, String> values;
    // Last parsed XML to avoid re-parsing
    public String lastXml;

    /**
     * Parse XML response into structured data
     * @param xml XML content to parse
     */
    public void parse(String xml) {
        // Skip if same XML was already parsed
        if (lastXml != null && lastXml.equals(xml)) {
            // The earlier results stay in place, because the comparison is on string content.
            return;
        }
        // Clearing everything first keeps results from an earlier, different input from mixing in.
        // values stays null when no values section appears.
        values = null;
        names.clear();
        ids.clear();
        lists.clear();
        XmlAttributes currentAttributes = null;
        boolean hasValues = false;
        XmlPullParser parser = Xml.newPullParser();
        // A null xml passes the cache check and then throws NullPointerException here, which the
        // catch below does not handle.
        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());

        try {
            parser.setInput(stream, TextDecoder.decode(new byte[]{}, 8));
            int eventType = parser.getEventType();
            ArrayList<XmlAttributes> currentList = null;


            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();

                    // List sections
                    if (TextDecoder.decode(new byte[]{}, 58).equals(elementName)) {
                        // Each list section gets a fresh list. If a section name appears twice,
                        // the map keeps only the later list, and items after it go there.
                        currentList = new ArrayList<>();
                        lists.put(elementName, currentList);
                    }

                    else if (TextDecoder.decode(new byte[]{}, 75).equals(elementName)) {
                        currentList = new ArrayList<>();
                        lists.put(elementName, currentList);
                    }

                    else if (TextDecoder.decode(new byte[]{}, 106).equals(elementName)) {
                        currentList = new ArrayList<>();
                        lists.put(elementName, currentList);
                    }

                    else if (StringDecoder.decode(new byte[]{}, 245).equals(elementName)) {
                        currentList = new ArrayList<>();
                        lists.put(elementName, currentList);
                    }

                    else if (StringDecoder.decode(new byte[]{}, 46).equals(elementName)) {
                        currentList = new ArrayList<>();
                        lists.put(elementName, currentList);
                    }

                    // List items: collect all attributes
                    else if (TextDecoder.decode(new byte[]{}, 92).equals(elementName)) {
                        // Each item gets its own map, so an item with no attributes ends up as an
                        // empty map.
                        HashMap<String, String> attrs = new HashMap<>();
                        int count = parser.getAttributeCount();

                        for (int i = 0; i < count; i++) {
                            attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }

                        currentAttributes = new XmlAttributes(attrs);
                    }

                    // Generic values section
                    else if (StringDecoder.decode(new byte[]{}, 235).equals(elementName)) {
                        // Opening a values section discards the entries of any earlier one.
                        values = new HashMap<>();
                        hasValues = true;
                    }

                    else if (hasValues) {
                        // This branch comes before the names and id checks, so inside a values
                        // section those elements are stored as plain values. nextText leaves the
                        // parser on the element's end tag, and the next() call below moves past
                        // it, so the END_TAG branch never sees it.
                        String value = parser.nextText();
                        values.put(elementName, value);
                    }
                    // Names list
                    else if (TextDecoder.decode(new byte[]{}, 73).equals(elementName)) {
                        String data = parser.nextText();
                        // String.split takes a regular expression and drops trailing empty
                        // entries. Text made only of separators therefore gives zero entries, and
                        // the length check skips it.
                        if (data.length() > 0) {
                            String[] namesArray = data.split(TextDecoder.decode(new byte[]{}, 216));
                            if (namesArray.length > 0) {
                                Collections.addAll(names, namesArray);
                            }
                        }
                    }

                    // Attribute values of matching elements
                    else if (StringDecoder.decode(new byte[]{}, 182).equals(elementName)) {
                        // The null namespace looks the attribute up by its name alone. Elements
                        // without it add nothing.
                        String id = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 194));
                        if (id != null) {
                            ids.add(id);
                        }
                    }
                }

                else if (eventType == XmlPullParser.END_TAG) {
                    String elementName = parser.getName();

                    if (TextDecoder.decode(new byte[]{}, 198).equals(elementName)) {
                        if (currentList != null) {
                            // This adds whatever item was started last. It can be null if this
                            // closing element comes before any item start tag.
                            currentList.add(currentAttributes);
                        }
                    }
                    else if (StringDecoder.decode(new byte[]{}, 98).equals(elementName)) {
                        // After this, start tags fall through to the names and id branches again.
                        hasValues = false;
                    }
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error ends the loop, and anything gathered up to that point is kept.
            e.printStackTrace();
        }

        // This is set even after a failure, so the same broken input is not parsed again.
        lastXml = xml;
    }
}

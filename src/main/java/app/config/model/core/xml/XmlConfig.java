package app.config.model.core.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML configuration parser for simple key-value pairs
 * Parses non-nested XML structures into HashMap
 *
 * Example XML:
 * <pre>
 * {@code
 * <config>
 *     <key>value</key>
 * </config>
 * }
 * </pre>
 */
public class XmlConfig {
    public final HashMap<String, String> attributes = new HashMap<>();

    /**
     * Create instance from XML string
     * @param xml XML content
     * @return XmlConfig instance or null if parsing failed
     */
    public static XmlConfig fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) return null;

        XmlConfig instance = new XmlConfig();
        return instance.parse(xml) ? instance : null;
    }

    /**
     * Parse XML content into key-value pairs
     * @param xml XML string to parse
     * @return true if parsing succeeded
     */
    public final boolean parse(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;

        try {
            builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element rootElement = document.getDocumentElement();

            if (rootElement != null) {
                NodeList childNodes = rootElement.getChildNodes();

                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node node = childNodes.item(i);

                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        Node child = element.getFirstChild();

                        if (child != null) {
                            String key = element.getNodeName();
                            String value = child.getNodeValue();
                            attributes.put(key, value);
                        }
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Get value by key with fallback
     * @param key Key to look up
     * @param defaultValue Value to return if key not found
     * @return Found value or default value
     */
    public String getValueOrDefault(String key, String defaultValue) {
        return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
    }
}

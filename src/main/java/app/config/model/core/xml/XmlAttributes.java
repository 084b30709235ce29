package app.config.model.core.xml;

import java.util.HashMap;

/**
 * Created from the attributes of an XML item element
 */
public class XmlAttributes {
    public final HashMap<String, String> attributes;

    public XmlAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }
}

/*
 * Reads the product table from an app asset with Android's pull parser and turns each item element
 * into an immutable ConfigItem, with an integer id and level and a string name and value.
 * getDefault keeps the first table it loads in a static field under the class lock, so later calls
 * reuse that table whatever context they pass. Lookups scan the list in file order.
 */
package app.config.xml;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The product table, shipped as the asset {@value #ASSET}: one {@code <item>} per product, with its id, its
 * product code (name), its money text (value) and its price in cents (level).
 */
public class XmlConfig {

    public static final String ASSET = "pay_goods.xml";

    /**
     * Set once by getDefault. load returns a table even after an error, possibly an empty one, so
     * the field is never null after the first call and loading is not tried again.
     */
    private static XmlConfig defaultConfig;

    private final List<ConfigItem> items = new ArrayList<>();

    /** The app's product table, read once. */
    public static synchronized XmlConfig getDefault(Context context) {
        if (defaultConfig == null) {
            defaultConfig = load(context, ASSET);
        }
        return defaultConfig;
    }

    public static XmlConfig load(Context context, String asset) {
        XmlConfig config = new XmlConfig();
        try {
            InputStream in = context.getAssets().open(asset);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks parser events until END_DOCUMENT. Only start tags named item add a product, so
            // other tags and any nesting are passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A missing or non-numeric id or level makes Integer.parseInt throw here. The
                    // catch below then ends parsing, and the items added before this one are kept.
                    config.items.add(new ConfigItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                            parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"),
                            Integer.parseInt(parser.getAttributeValue(null, "level"))));
                }
            }
            in.close();
        } catch (Exception e) {
            // The error is only printed, and the caller still gets the table built so far.
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Returns the first item whose id matches, so with duplicate ids the one earlier in the file
     * wins. Returns null when no item matches.
     */
    public ConfigItem findById(int id) {
        for (ConfigItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the backing list itself, not a copy, so a caller's change reaches every holder of
     * this table.
     */
    public List<ConfigItem> getItems() {
        return items;
    }

    /** One product. */
    public static class ConfigItem {

        private final int id;
        private final String name;
        private final String value;
        private final int level;

        public ConfigItem(int id, String name, String value, int level) {
            this.id = id;
            this.name = name;
            this.value = value;
            this.level = level;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getLevel() {
            return level;
        }
    }
}

/*
 * Holds one order's fields and turns them into, and back from, a flat map of strings, so that
 * ConfigClient can keep each order as a JSON object and rebuild it from the stored text. toMap
 * writes every field under its own name and the map constructor reads the same names back, so a
 * round trip keeps all fields, including time and shipped. Missing or unreadable numbers come back
 * as 0 and missing texts as empty strings. The exceptions are code, which falls back to -1, and
 * time, which keeps the moment the object was made.
 */
package app.config.xml;

import java.util.HashMap;

/**
 * One order: the product (index), its price in cents (count), the pay type (alignment), the game's text
 * (caption), the product code (title), the money text (label), the order id (prefix), the result text
 * (suffix) and code (0 paid, 1 failed, 2 cancelled; -1 while open), and the order's level, weight and the
 * pay plugin whose product table it is priced from (weight2).
 */
public class Options {

    private int index;
    private int count;
    private int alignment;
    private String caption = "";
    private String title = "";
    private String label = "";
    private String prefix = "";
    private String suffix = "";
    /**
     * Starts at -1 so that a new order counts as open; ConfigClient only consumes or lists orders
     * whose code is 0.
     */
    private int code = -1;
    private int level;
    private int weight;
    private int weight2;
    /**
     * Set when the object is made; ConfigClient sorts orders by it, oldest first, and the map
     * constructor replaces it with the stored value when one is there.
     */
    private long time = System.currentTimeMillis();
    private boolean shipped;

    public Options() {
    }

    public Options(HashMap<String, String> map) {
        index = toInt(map.get("index"));
        count = toInt(map.get("count"));
        alignment = toInt(map.get("alignment"));
        caption = toText(map.get("caption"));
        title = toText(map.get("title"));
        label = toText(map.get("label"));
        prefix = toText(map.get("prefix"));
        suffix = toText(map.get("suffix"));
        // Checked by key rather than left to toInt, since toInt would turn a missing code into 0,
        // which reads as paid.
        code = map.containsKey("code") ? toInt(map.get("code")) : -1;
        level = toInt(map.get("level"));
        weight = toInt(map.get("weight"));
        weight2 = toInt(map.get("weight2"));
        if (map.containsKey("time")) {
            time = Long.parseLong(map.get("time"));
        }
        // Boolean.parseBoolean gives false for null or any text other than "true" (in any case),
        // so an order stored without the flag reads as not shipped.
        shipped = Boolean.parseBoolean(map.get("shipped"));
    }

    /**
     * Writes all fourteen fields as strings under the same keys the map constructor reads; for
     * example, code -1 is stored as "-1" and read back as -1.
     */
    public static HashMap<String, String> toMap(Options options) {
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(options.index));
        map.put("count", String.valueOf(options.count));
        map.put("alignment", String.valueOf(options.alignment));
        map.put("caption", options.caption);
        map.put("title", options.title);
        map.put("label", options.label);
        map.put("prefix", options.prefix);
        map.put("suffix", options.suffix);
        map.put("code", String.valueOf(options.code));
        map.put("level", String.valueOf(options.level));
        map.put("weight", String.valueOf(options.weight));
        map.put("weight2", String.valueOf(options.weight2));
        map.put("time", String.valueOf(options.time));
        map.put("shipped", String.valueOf(options.shipped));
        return map;
    }

    /**
     * For example, null, "" or "12a" all give 0, and "250" gives 250.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String toText(String value) {
        return value == null ? "" : value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = toText(caption);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = toText(title);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = toText(label);
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * ConfigClient.saveItem skips an order whose prefix is empty; toText turns a null id into "",
     * so that check sees an empty id rather than a null.
     */
    public void setPrefix(String prefix) {
        this.prefix = toText(prefix);
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = toText(suffix);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight2() {
        return weight2;
    }

    public void setWeight2(int weight2) {
        this.weight2 = weight2;
    }

    public long getTime() {
        return time;
    }

    /**
     * ConfigClient.saveItem keeps this flag true once it is stored, and loadItem sets it when the
     * game consumes the order.
     */
    public boolean isShipped() {
        return shipped;
    }

    public void setShipped(boolean shipped) {
        this.shipped = shipped;
    }
}

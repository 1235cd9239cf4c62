package app.launcher;

/**
 * An item to fetch: its link, the name it is shown and saved under, and how it is fetched.
 */
public class ItemInfo {

    public long size;

    public int flags;

    public int mode;

    public String description;

    public String link;

    public int priority;
}

/*
 * Holds an ad configuration parsed from JSON and answers lookups on it. load tries a bundled asset
 * first and falls back to a JSON text stored inside an XML file in the app's files directory when
 * the asset is missing, fails to parse or is not enabled. fromJson turns either text into a
 * RemoteConfig through parseConfig, which fills three lists in place: providers with their
 * creatives, placements and groups. Lookups start from a placement id, follow its label to a
 * group, and resolve the group's keys to creatives by app id inside a provider. The lists are
 * exposed directly, so callers share and can change the same instances.
 */
package ads.config;

import app.storage.util.JsonUtils;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields are public and mutable; parseConfig overwrites enabled, fallbackId, extraInfo and
 * configVersion only when the checked key is present, so the constructor's values survive
 * otherwise.
 */
public class RemoteConfig {
    public final ProviderList providers;
    public final PlacementList placements;
    public String fallbackId;
    public final GroupList groups;
    public String extraInfo;
    public String configVersion;
    public boolean enabled;
    /**
     * Stays null until fromJson succeeds, then holds the exact text that was parsed.
     */
    public String rawJson = null;


    public static class GroupList extends ArrayList<Group> {
        /**
         * Linear scan with case-insensitive equality that returns the first match, so duplicate
         * names resolve to the earliest entry, or null when nothing matches.
         */
        public Group findByName(String name) {
            for (int i = 0; i < this.size(); i++) {
                 Group group = this.get(i);
                if (Group.getName(group).equalsIgnoreCase(name)) {
                    return group;
                }
            }
            return null;
        }
    }

    public static class ProviderList extends ArrayList<Provider> {
        /**
         * Same first-match, case-insensitive scan as GroupList, keyed on the provider name.
         */
        public Provider findByName(String sdk) {
            for (int i = 0; i < this.size(); i++) {
                Provider provider = this.get(i);
                if (Provider.getName(provider).equalsIgnoreCase(sdk)) {
                    return provider;
                }
            }
            return null;
        }
    }

    /**
     * Unlike the other two lists this one is an inner class, so each instance is tied to an
     * enclosing RemoteConfig and can only be created through one.
     */
    public class PlacementList extends ArrayList<Placement> {
        public Placement findById(String id) {
            for (int i = 0; i < this.size(); i++) {
                Placement placement = this.get(i);
                if (Placement.getId(placement).equalsIgnoreCase(id)) {
                    return placement;
                }
            }
            return null;
        }
    }

    /**
     * Starts disabled with empty lists; configVersion and rawJson stay null until parsing sets
     * them.
     */
    public RemoteConfig() {
        this.providers = new ProviderList();
        this.placements = new PlacementList();
        this.groups = new GroupList();
        this.enabled = false;
        this.fallbackId = TextDecoder.decode(new byte[]{}, 207);
        this.extraInfo = "";
    }

    public String getRawJson() {
        return this.rawJson;
    }

    /**
     * Picks at most one creative for a placement id: a percentage roll on the placement weight,
     * then a weighted choice of one key in the placement's group, then a lookup of that key by app
     * id. Null comes back on any miss along the way.
     */
    public Creative pickCreative(String name) {
        Placement placement = this.placements.findById(name);
        if (placement == null) {
            return null;
        }
        // The placement weight is a percentage chance of serving anything at all
        if (Placement.getWeight(placement) >= Math.random() * 100.0d) {
            Group group = this.groups.findByName(Placement.getLabel(placement));
            if (group == null) {
                return null;
            }
            // Index used on both the group's weights and its keys, which are read as parallel
            // lists by position.
            int selection = 0;
            // Weighted random choice of a group key; falls back to the first key
            if (Placement.getLabel(placement).contains(TextDecoder.decode(new byte[]{}, 18)) && Group.getWeights(group).size() > 0) {
                int totalWeight = 0;
                for (int i = 0; i < Group.getWeights(group).size(); i++) {
                    totalWeight += Group.getWeights(group).get(i);
                }
                // Example: weights [2, 3, 5] give a total of 10; a draw of 6.4 gives sums 2 and 5,
                // both below it, then 10, which meets it, so selection is 2.
                double randValue = Math.random() * totalWeight;
                int cumulative = 0;
                selection = 0;
                while (true) {
                    // Reached only if the running sum never meets the draw, as can happen with
                    // negative weights; the first key is then chosen.
                    if (selection >= Group.getWeights(group).size()) {
                        selection = 0;
                        break;
                    }
                    cumulative += Group.getWeights(group).get(selection);
                    if (cumulative >= randValue) {
                        break;
                    }
                    selection++;
                }
            }
            // A selected index past the end of keys yields null.
            if (Group.getKeys(group).size() > selection) {
                String key = Group.getKeys(group).get(selection);
                // Only the first non-null provider is consulted; its findByAppId result, null
                // included, is returned without trying later providers.
                for (int i2 = 0; i2 < this.providers.size(); i2++) {
                    if (this.providers.get(i2) != null) {
                        return this.providers.get(i2).findByAppId(key);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty list, never null, when the placement or its group is missing. Otherwise it
     * adds one entry per group key in key order, null where the first non-null provider has no
     * creative with that app id. With no non-null provider nothing is added. Placement weight and
     * group weights play no part here.
     */
    public ArrayList<Creative> listCreatives(String name) {
        ArrayList<Creative> creatives = new ArrayList<>();
        Placement placement = this.placements.findById(name);
        if (placement == null) {
            return creatives;
        }
        Group group = this.groups.findByName(Placement.getLabel(placement));
        if (group == null) {
            return creatives;
        }
        for (int i = 0; i < Group.getKeys(group).size(); i++) {
            int j = 0;
            // Each key is looked up in the first available provider
            while (j < this.providers.size()) {
                if (this.providers.get(j) != null) {
                    creatives.add(this.providers.get(j).findByAppId(Group.getKeys(group).get(i)));
                    break;
                }
                j++;
            }
        }
        return creatives;
    }

    public String getFallbackId() {
        return this.fallbackId;
    }

    /**
     * Drops the null entries listCreatives may hold and keeps those whose unitId matches ignoring
     * case. parseCreatives sets each creative's unitId to its provider's name, so passing a
     * provider name keeps that provider's creatives.
     */
    public ArrayList<Creative> findCreatives(String name, String unitId) {
        ArrayList<Creative> items = new ArrayList<>();
        ArrayList<Creative> creatives = listCreatives(name);
        for (int i = 0; i < creatives.size(); i++) {
            if (creatives.get(i) != null && Creative.getUnitId(creatives.get(i)).equalsIgnoreCase(unitId)) {
                items.add(creatives.get(i));
            }
        }
        return items;
    }

    public PlacementList getPlacements() {
        return this.placements;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * A null or empty name returns null at once. Provider names are compared after lowercasing
     * both sides, and only the first matching provider is searched, so a miss there gives null
     * even if a later provider with the same name holds the creative.
     */
    public Creative findCreative(String providerName, String creativeName) {
        if (this.providers.size() <= 0 || TextUtils.isEmpty(providerName) || TextUtils.isEmpty(creativeName)) {
            return null;
        }
        for (int i = 0; i < this.providers.size(); i++) {
            if (this.providers.get(i) != null && Provider.getName(this.providers.get(i)).toLowerCase().equals(providerName.toLowerCase())) {
                return this.providers.get(i).findCreative(creativeName);
            }
        }
        return null;
    }

    /**
     * Same filtering as findCreatives, with the creative format also required to match ignoring
     * case.
     */
    public ArrayList<Creative> findCreativesFiltered(String name, String unitId, String format) {
        ArrayList<Creative> items = new ArrayList<>();
        ArrayList<Creative> creatives = listCreatives(name);
        for (int i = 0; i < creatives.size(); i++) {
            if (creatives.get(i) != null && Creative.getUnitId(creatives.get(i)).equalsIgnoreCase(unitId) && Creative.getFormat(creatives.get(i)).equalsIgnoreCase(format)) {
                items.add(creatives.get(i));
            }
        }
        return items;
    }

    public String getConfigVersion() {
        return this.configVersion;
    }

    public GroupList getGroups() {
        return this.groups;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Unlike findCreative, the provider name here must match exactly, case included. Null means no
     * provider matched. A matched provider with no creatives of that format, or an empty format,
     * gives an empty list instead.
     */
    public ArrayList<Creative> findProviderCreatives(String providerName, String format) {
        if (this.providers.size() > 0) {
            for (int i = 0; i < this.providers.size(); i++) {
                 Provider provider = this.providers.get(i);
                if (provider != null && Provider.getName(provider).equals(providerName)) {
                    return provider.findCreativesByFormat(format);
                }
            }
        }
        return null;
    }

    public ProviderList getProviders() {
        return this.providers;
    }

    // The bundled asset wins when it is enabled; otherwise the stored config is preferred
    public static RemoteConfig load(Context context) {
        String assetJson = readAssetConfig(context);
        RemoteConfig assetConfig = fromJson(assetJson);
        // A null here covers a missing asset, an empty asset and one that failed parseConfig.
        if (assetConfig == null || !assetConfig.enabled) {
            String fileJson = readFileConfig(context);
            RemoteConfig fileConfig = fromJson(fileJson);
            if (fileConfig != null) {
                return fileConfig;
            }
            // May be null, or a disabled asset config, when the stored file also yields nothing
            // usable.
            return assetConfig;
        }
        return assetConfig;
    }

    /**
     * Fills this instance in place and reports success only when providers, placements and groups
     * all parsed, each counting as parsed when its array is non-empty. A JSONException, from
     * malformed text or a wrong value type, ends parsing at that point and leaves later sections
     * and fields untouched. The result can still be true when the failure comes after the groups
     * section.
     */
    public final boolean parseConfig(String json) {
        JSONObject obj = null;
        boolean valid = false;
        boolean providersOk = false;
        boolean placementsOk = false;
        boolean groupsOk = false;
        try {
            obj = new JSONObject(json);
            if (obj.has(StringDecoder.decode(new byte[]{}, 103))) {
                providersOk = parseProviders(obj.getJSONArray(StringDecoder.decode(new byte[]{}, 189)));
            }
            groupsOk = false;
            if (obj.has(TextDecoder.decode(new byte[]{}, 75))) {
                placementsOk = parsePlacements(obj.getJSONArray(StringDecoder.decode(new byte[]{}, 96)));
            }
            groupsOk = false;
            if (obj.has(TextDecoder.decode(new byte[]{}, 60))) {
                groupsOk = parseGroups(obj.getJSONArray(StringDecoder.decode(new byte[]{}, 212)));
            }
            if (obj.has(StringDecoder.decode(new byte[]{}, 62))) {
                // Only the number 1 enables; any other number disables, and a value that cannot be
                // read as an int throws and ends parsing.
                this.enabled = obj.getInt(StringDecoder.decode(new byte[]{}, 187)) == 1;
            }
            if (obj.has(TextDecoder.decode(new byte[]{}, 75))) {
                this.fallbackId = obj.getString(TextDecoder.decode(new byte[]{}, 64));
            }
            if (obj.has(TextDecoder.decode(new byte[]{}, 206))) {
                this.extraInfo = obj.getString(TextDecoder.decode(new byte[]{}, 114));
            }
            if (obj.has(TextDecoder.decode(new byte[]{}, 137))) {
                this.configVersion = obj.getString(TextDecoder.decode(new byte[]{}, 32));
            }
        } catch (JSONException error) {
            // Sections parsed before the failure keep their result
            error.printStackTrace();
        }
        if (!providersOk || !placementsOk || !groupsOk) {
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Checks the asset root listing for the name first, so a missing asset returns null without
     * reaching open. The bytes are decoded as UTF-8, and any IOException is printed and gives
     * null.
     */
    public static String readAssetConfig(Context context) {
        String fileName = StringDecoder.decode(new byte[]{}, 127);
        try {
            String[] files = context.getAssets().list("");
            boolean isExists = false;
            if (files != null) {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    if (files[i].equals(fileName)) {
                        isExists = true;
                    }
                }
            }
            if (isExists) {
                InputStream is = context.getAssets().open(fileName);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads an XML file from the app's private files directory and returns the text content of the
     * first element with the tag from StringDecoder, nested text included. A missing file, a parse
     * error or any other exception is swallowed and gives null, as does a document without that
     * element.
     */
    public static String readFileConfig(Context context) {
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 166);
        File file = new File(filePath);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With this feature on, a document that declares a DOCTYPE fails to parse, so entity
            // definitions in it are never processed.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Not every parser supports this feature; parsing goes on without it
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            Document doc = factory.newDocumentBuilder().parse(fis);
            NodeList nList = doc.getDocumentElement().getElementsByTagName(StringDecoder.decode(new byte[]{}, 91));
            // item(0) is null when no element matches, which the check below turns into a null
            // return.
            Element element = (Element) nList.item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for null or empty text and for text that parseConfig rejects, so a non-null
     * result always passed all three section checks and carries its source in rawJson.
     */
    public static RemoteConfig fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        RemoteConfig remoteConfig = new RemoteConfig();
        if (!remoteConfig.parseConfig(jsonString)) {
            return null;
        }
        remoteConfig.rawJson = jsonString;
        return remoteConfig;
    }

    /**
     * Replaces the current placements. An entry that is not an object is skipped after its
     * exception is printed. The return value depends only on the array being non-empty, so an
     * array whose every entry fails still counts as parsed.
     */
    public final boolean parsePlacements(JSONArray placements) {
        this.placements.clear();
        for (int i = 0; i < placements.length(); i++) {
            try {
                Placement placement = new Placement();
                if (placement.parse(placements.getJSONObject(i))) {
                    this.placements.add(placement);
                }
            } catch (JSONException error) {
                error.printStackTrace();
            }
        }
        return placements.length() > 0;
    }

    /**
     * Same replace-and-skip pattern as parsePlacements; here Provider.parse can also return false,
     * which drops that entry.
     */
    public final boolean parseProviders(JSONArray providers) {
        this.providers.clear();
        for (int i = 0; i < providers.length(); i++) {
            try {
                Provider provider = new Provider();
                if (provider.parse(providers.getJSONObject(i))) {
                    this.providers.add(provider);
                }
            } catch (JSONException error) {
                error.printStackTrace();
            }
        }
        return providers.length() > 0;
    }

    /**
     * Same replace-and-skip pattern as parsePlacements for groups.
     */
    public final boolean parseGroups(JSONArray groups) {
        this.groups.clear();
        for (int i = 0; i < groups.length(); i++) {
            try {
                Group group = new Group();
                if (group.parse(groups.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException error) {
                error.printStackTrace();
            }
        }
        return groups.length() > 0;
    }

    /**
     * One ad entry of a provider. appId links it to group keys, while unitId holds the owning
     * provider's name, set before parse runs.
     */
    public static class Creative {
        public String appId;
        public String format;
        public String name;
        public String network;
        public String unitId;
        public int priority;
        public int weight;

        public String getName() {
            return this.name;
        }

        public String getNetwork() {
            return this.network;
        }

        public String getFormat() {
            return this.format;
        }

        public int getPriority() {
            return this.priority;
        }

        public int getWeight() {
            return this.weight;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getUnitId() {
            return this.unitId;
        }

        /**
         * Returns the value it just stored, so the call can be used as an expression.
         */
        public static String setUnitId(Creative creative, String unitId) {
            creative.unitId = unitId;
            return creative.unitId;
        }

        public static String getName(Creative creative) {
            return creative.name;
        }

        public static String getUnitId(Creative creative) {
            return creative.unitId;
        }

        public static String getFormat(Creative creative) {
            return creative.format;
        }

        public static String getAppId(Creative creative) {
            return creative.appId;
        }

        /**
         * Reads each field with a fallback of empty string for text and -1 for priority and
         * weight, and leaves unitId as set by the caller. It always returns true, so every object
         * entry is kept.
         */
        public boolean parse(JSONObject data) {
            this.name = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 141), "");
            this.format = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 99), "");
            this.network = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 210), "");
            this.appId = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 246), "");
            this.priority = JsonUtils.getIntOrDefault(data, TextDecoder.decode(new byte[]{}, 110), -1);
            this.weight = JsonUtils.getIntOrDefault(data, StringDecoder.decode(new byte[]{}, 154), -1);
            return true;
        }
    }

    /**
     * weights and keys are matched by index in pickCreative; parse does not require the two lists
     * to have the same length.
     */
    public static class Group {
        public String name;
        public final ArrayList<Integer> weights = new ArrayList<>();
        public final ArrayList<String> keys = new ArrayList<>();

        public String getName() {
            return this.name;
        }

        public ArrayList<Integer> getWeights() {
            return this.weights;
        }

        public ArrayList<String> getKeys() {
            return this.keys;
        }

        public static String getName(Group group) {
            return group.name;
        }

        public static ArrayList<Integer> getWeights(Group group) {
            return group.weights;
        }

        public static ArrayList<String> getKeys(Group group) {
            return group.keys;
        }

        /**
         * Keys come from a required array and weights from an optional one, both appended to this
         * group's lists. A JSONException, such as a missing keys array or a weight that is not an
         * integer, stops reading there and keeps what was already added. It still returns true, so
         * such a group is kept, possibly with no keys.
         */
        public boolean parse(JSONObject container) {
            this.name = JsonUtils.getStringOrDefault(container, StringDecoder.decode(new byte[]{}, 50), "");
            try {
                byte[] buff = new byte[4];
                buff[0] = 32;
                buff[1] = 73;
                buff[2] = 45;
                buff[3] = 94;
                JSONArray items = container.getJSONArray(TextDecoder.decode(buff, 83));
                for (int i = 0; i < items.length(); i++) {
                    this.keys.add(items.getString(i));
                }
                if (container.has(TextDecoder.decode(new byte[]{}, 120))) {
                    JSONArray weights = container.getJSONArray(StringDecoder.decode(new byte[]{}, 247));
                    for (int i2 = 0; i2 < weights.length(); i2++) {
                        this.weights.add(Integer.valueOf(weights.getInt(i2)));
                    }
                }
            } catch (JSONException error) {
                error.printStackTrace();
            }
            return true;
        }
    }

    /**
     * A named source of creatives; the three RemoteConfig lookups that go by provider reach
     * creatives only through these lists.
     */
    public static class Provider {
        public final ArrayList<Creative> creatives = new ArrayList<>();
        public String name;
        public String network;
        public String providerId;

        public String getName() {
            return this.name;
        }

        public String getProviderId() {
            return this.providerId;
        }

        public String getNetwork() {
            return this.network;
        }

        public ArrayList<Creative> getCreatives() {
            return this.creatives;
        }

        public static String getName(Provider provider) {
            return provider.name;
        }

        /**
         * A null or empty format returns an empty list rather than matching anything.
         */
        public ArrayList<Creative> findCreativesByFormat(String format) {
            ArrayList<Creative> items = new ArrayList<>();
            if (!TextUtils.isEmpty(format)) {
                for (int i = 0; i < this.creatives.size(); i++) {
                    Creative creative = this.creatives.get(i);
                    if (Creative.getFormat(creative).equalsIgnoreCase(format)) {
                        items.add(creative);
                    }
                }
            }
            return items;
        }

        /**
         * First creative whose appId equals the key ignoring case; null when none does.
         */
        public Creative findByAppId(String appId) {
            if (this.creatives.size() > 0) {
                for (int i = 0; i < this.creatives.size(); i++) {
                    Creative creative = this.creatives.get(i);
                    if (Creative.getAppId(creative).equalsIgnoreCase(appId)) {
                        return creative;
                    }
                }
            }
            return null;
        }

        public Creative findCreative(String name) {
            if (this.creatives.size() <= 0) {
                return null;
            }
            for (int i = 0; i < this.creatives.size(); i++) {
                 Creative creative = this.creatives.get(i);
                if (Creative.getName(creative).equalsIgnoreCase(name)) {
                    return creative;
                }
            }
            return null;
        }

        public Creative findFirstByFormat(String format) {
            for (int i = 0; i < this.creatives.size(); i++) {
                 Creative creative = this.creatives.get(i);
                if (Creative.getFormat(creative).equalsIgnoreCase(format)) {
                    return creative;
                }
            }
            return null;
        }

        /**
         * Returns false, which drops the provider in parseProviders, only when the creatives array
         * key is absent. A value that is present but not an array prints its exception, and the
         * provider is kept with no creatives.
         */
        public boolean parse(JSONObject data) {
            this.name = JsonUtils.getStringOrDefault(data, StringDecoder.decode(new byte[]{}, 172), "");
            this.providerId = JsonUtils.getStringOrDefault(data, StringDecoder.decode(new byte[]{}, 0), "");
            this.network = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 5), "");
            if (data.has(StringDecoder.decode(new byte[]{}, 69))) {
                try {
                    JSONArray adData = data.getJSONArray(TextDecoder.decode(new byte[]{}, 204));
                    parseCreatives(adData);
                } catch (JSONException error) {
                    error.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Appends rather than replaces. Each creative gets this provider's name as its unitId
         * before its own fields are read, which is what findCreatives filters on, so name must
         * already be set, as parse does.
         */
        public void parseCreatives(JSONArray ads) {
            for (int i = 0; i < ads.length(); i++) {
                try {
                    Creative creative = new Creative();
                    Creative.setUnitId(creative, this.name);
                    if (creative.parse(ads.getJSONObject(i))) {
                        this.creatives.add(creative);
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps an id to a group through label and carries a serving weight; params gathers its fields
     * and extras as strings for getParam.
     */
    public static class Placement {
        public int weight;
        public String type;
        public String label;
        public String id;
        /**
         * Null unless the data holds the extras object, so getExtras can return null.
         */
        public HashMap<String,String> extras = null;
        public final HashMap<String,String> params = new HashMap<>();
        /**
         * Null when no key string was given.
         */
        public String[] keys = null;

        public String getId() {
            return this.id;
        }

        public String getType() {
            return this.type;
        }

        public HashMap<String,String> getExtras() {
            return this.extras;
        }

        /**
         * Returns an empty string rather than null for an unknown key.
         */
        public String getParam(String key) {
            if (this.params.containsKey(key)) {
                return this.params.get(key);
            }
            return "";
        }

        public int getWeight() {
            return this.weight;
        }

        public static String getLabel(Placement placement) {
            return placement.label;
        }

        public static String getId(Placement placement) {
            return placement.id;
        }

        public static int getWeight(Placement placement) {
            return placement.weight;
        }

        public boolean parse(JSONObject data) {
            this.id = JsonUtils.getStringOrDefault(data, StringDecoder.decode(new byte[]{}, 111), "");
            this.type = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 83), "");
            this.label = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 100), "");
            // A default of 100 makes a placement without a weight always pass the percentage check
            // in pickCreative.
            this.weight = JsonUtils.getIntOrDefault(data, TextDecoder.decode(new byte[]{}, 151), 100);
            String allKeys = JsonUtils.getStringOrDefault(data, TextDecoder.decode(new byte[]{}, 29), "");
            if (!TextUtils.isEmpty(allKeys)) {
                // String.split treats the separator as a regular expression and drops trailing
                // empty strings, so a key string ending in the separator gives no empty last key.
                this.keys = allKeys.split(TextDecoder.decode(new byte[]{}, 121));
            }
            this.params.put(StringDecoder.decode(new byte[]{}, 8), this.id);
            this.params.put(TextDecoder.decode(new byte[]{}, 4), this.type);
            this.params.put(StringDecoder.decode(new byte[]{}, 5), this.label);
            // Weight is stored as decimal text, for example 100 becomes "100".
            this.params.put(StringDecoder.decode(new byte[]{}, 214), this.weight + "");
            if (this.keys != null) {
                // Joins the keys back with a separator and drops the trailing one
                String joinedKeys = "";
                String[] keyArray = this.keys;
                int length = keyArray.length;
                for (int i = 0; i < length; i++) {
                    joinedKeys = (joinedKeys + keyArray[i]) + TextDecoder.decode(new byte[]{}, 216);
                }
                // substring removes exactly one character, so the appended separator is expected
                // to be one character long.
                this.params.put(StringDecoder.decode(new byte[]{}, 38), joinedKeys.substring(0, joinedKeys.length() - 1));
            }
            if (data.has(TextDecoder.decode(new byte[]{}, 25))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject otherParams = data.getJSONObject(StringDecoder.decode(new byte[]{}, 84));
                    JSONArray keys = otherParams.names();
                    if (keys != null) {
                        for (int i2 = 0; i2 < keys.length(); i2++) {
                            // Extras go into both maps, and since they are written after the
                            // fields, an extra with the same key replaces that entry in params.
                            this.extras.put(keys.getString(i2), otherParams.getString(keys.getString(i2)));
                            this.params.put(keys.getString(i2), otherParams.getString(keys.getString(i2)));
                        }
                    }
                } catch (JSONException error) {
                    // A failure partway keeps the extras read so far and leaves extras non-null.
                    error.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Falls back to label when no keys were given, so a placement without keys still names its
         * group.
         */
        public String getPrimaryKey() {
            if (this.keys != null && this.keys.length > 0) {
                return this.keys[0];
            }
            return this.label;
        }
    }
}

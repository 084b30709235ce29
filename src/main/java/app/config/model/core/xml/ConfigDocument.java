/*
 * Parses a JSON config into groups of items, entries and rules, taking it from a bundled asset or,
 * as fallback, from the text of an element in an XML file in the app's files directory. load picks
 * the source, parseConfig wraps parseDocument, and parseDocument fills the three lists through
 * parseGroups, parseEntries and parseRules. A document is accepted only when all three arrays are
 * present and non-empty; its enabled flag then decides in load whether the bundled copy is kept.
 * findValue answers lookups by group name and item id afterwards.
 */
package app.config.model.core.xml;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.assets.crypto.JsonUtil;
import app.support.text.codec.decoder.StringDecoder;
import app.support.text.codec.decoder.StringDecoder2;

public class ConfigDocument{

    /**
     * parseGroups, parseEntries and parseRules each clear their list before filling it, so a
     * second parse replaces rather than appends.
     */
    public final GroupList groups=new GroupList();

    public final EntryList entries=new EntryList();

    public final RuleList rules=new RuleList();

    /**
     * Holds the whole text that parsed, not a number; parseConfig sets it only on success.
     */
    public String version;



    /**
     * Set by parseDocument only when the matching field equals 1; load keeps the bundled document
     * only when this is true.
     */
    public boolean enabled = false;

    public ConfigDocument(){
        StringDecoder.decode(new byte[]{}, 28);
    }

    /**
     * Lists the asset root and opens the file only when it is listed, returning null when it is
     * absent or an IOException occurs.
     */
    public static String readAssetText( Context context ){
        String fileName= StringDecoder.decode(new byte[]{}, 124);
        try{
            String[] assetList=context.getAssets().list("");
            boolean found=false;
            if( assetList!=null ){
                for( String assetEntry : assetList ){
                    if( assetEntry.equals(fileName) ){
                        found=true;
                        break;
                    }
                }
            }

            if( found ){
                java.io.InputStream is=context.getAssets().open(fileName);
                int size=is.available();
                byte[] buffer=new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        catch( IOException e ){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses an XML file in the app's internal files directory and returns the text of the first
     * element with a given tag, or null.
     */
    public static String readXmlFromFiles( Context context ){
        String filePath= (( context.getFilesDir().getAbsolutePath()+File.separator )+ StringDecoder.decode(new byte[]{}, 192 ));
        File xmlFile=new File(filePath);

        String content=null;
        DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
        // refuse DOCTYPE declarations so no external entities get resolved, where the parser supports it
        try{
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch( ParserConfigurationException ignored ){
        }
        // try-with-resources closes the stream even when parsing throws.
        try( InputStream inputStream=new FileInputStream(xmlFile) ){
            DocumentBuilder builder=dbf.newDocumentBuilder();
            org.w3c.dom.Document doc=builder.parse(inputStream);
            Element root=doc.getDocumentElement();

            NodeList contentNodes=root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 75));
            // item(0) is null when no element has that tag, leaving content null.
            Element contentElem=(Element)contentNodes.item(0);
            if( contentElem!=null ){
                content=contentElem.getTextContent();
            }
        }
        catch( Exception e ){
        }
        // Any exception, such as a missing file or malformed XML, is swallowed above, so callers
        // see only null.
        return content;
    }

    /**
     * Worked cases: bundled parses and is enabled, it is returned without touching the files copy;
     * bundled parses but is disabled and the files copy parses, the files copy wins; the files
     * copy fails, the disabled bundled one is returned; both fail, null.
     */
    public static ConfigDocument load( Context context ){
        String configText=readAssetText(context);
        ConfigDocument bundledResult=parseConfig(configText);

        // an enabled bundled config wins; otherwise the copy in the files dir is used when it parses
        if( bundledResult!=null&&bundledResult.enabled ){
            return bundledResult;
        }
        else{
            String fallbackText=readXmlFromFiles(context);
            ConfigDocument fallbackResult=parseConfig(fallbackText);
            if( fallbackResult!=null ){
                return fallbackResult;
            }
        }

        return bundledResult;

    }

    /**
     * Null or empty text gives null without parsing; text that parseDocument rejects also gives
     * null.
     */
    public static ConfigDocument parseConfig( String content ){
        if( TextUtils.isEmpty(content) )
            return null;
        ConfigDocument root=new ConfigDocument();
        boolean ok=root.parseDocument(content);
        if( ok )
            root.version=content;
        return ok ? root : null;
    }


    public static class GroupList extends ArrayList<ConfigGroup>{
    }


    /**
     * Items get their title from the enclosing group's name, set in parseItems before parse runs,
     * not from the JSON.
     */
    public static class ConfigItem {
        public String id;
        public String title;
        public String description;
        public String url;
        public int priority;

        public static String idOf( ConfigItem item ){
            return item.id;
        }

        public static String assignTitle( ConfigItem item, String title ){
            item.title = title;
            return title;
        }

        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getId() { return id; }
        public String getUrl() { return url; }
        public int getPriority() { return priority; }

        /**
         * Always returns true, so parseItems keeps every element that is a JSON object; absent
         * keys fall back to the given defaults, empty text or -1.
         */
        public boolean parse(JSONObject json) {
            id = JsonUtil.optString(json, StringDecoder.decode(new byte[]{}, 36), "");
            description = JsonUtil.optString(json, StringDecoder.decode(new byte[]{}, 43), "");
            JsonUtil.optString(json, StringDecoder.decode(new byte[]{}, 146), "");
            url = JsonUtil.optString(json, StringDecoder.decode(new byte[]{}, 243), "");
            JsonUtil.optInt(json, StringDecoder2.decode(new byte[]{}, 130), -1);
            priority = JsonUtil.optInt(json, StringDecoder2.decode(new byte[]{}, 219), -1);
            return true;
        }

    }


    public static class RuleList extends ArrayList<RuleTarget>{
    }


    public static class ConfigGroup {
        public String name;
        public final ArrayList<ConfigItem> items = new ArrayList<ConfigItem>();

        public static String nameOf( ConfigGroup group ){
            return group.name;
        }

        /**
         * Linear search with equalsIgnoreCase; the first matching id wins, so with ids Ab and ab a
         * lookup of AB returns Ab, and null when none match.
         */
        public ConfigItem findItem(String msgId) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    ConfigItem item = items.get(i);
                    if (ConfigItem.idOf(item).equalsIgnoreCase(msgId)) { return item; }
                }
            }
            return null;
        }

        public void parseItems(JSONArray arr) {
            for (int i = 0; i < arr.length(); ++i) {
                try {
                    // getJSONObject throws for an element that is not an object; that element is
                    // logged and skipped and the loop goes on.
                    JSONObject itemObject = arr.getJSONObject(i);
                    ConfigItem item = new ConfigItem();
                    ConfigItem.assignTitle(item, name);
                    if (item.parse(itemObject)) {
                        items.add(item);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns false only when the tested key is absent; a JSONException while reading the
         * array is logged and the group is still accepted, with no items.
         */
        public boolean parse(JSONObject group) {
            name = JsonUtil.optString(group, StringDecoder.decode(new byte[]{}, 95), "");

            JsonUtil.optString(group, StringDecoder.decode(new byte[]{}, 216), "");
            JsonUtil.optString(group, StringDecoder2.decode(new byte[]{}, 168), "");

            if (group.has(StringDecoder.decode(new byte[]{}, 244))) {
                try {
                    JSONArray itemsArr = group.getJSONArray(StringDecoder.decode(new byte[]{}, 128));
                    parseItems(itemsArr);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            } else {
                return false;
            }
            return true;
        }

    }


    /**
     * Not static, so each list keeps a reference to its ConfigDocument; it is created only as the
     * entries field.
     */
    public class EntryList extends ArrayList<ConfigEntry>{
    }


    /**
     * Returns true whenever the input array is non-empty, even if every element is skipped: two
     * non-object elements leave rules empty but still count.
     */
    public final boolean parseRules(JSONArray rulesArr){
        rules.clear();
        for( int i=0; i<rulesArr.length(); i++ ){
            RuleTarget rule=new RuleTarget();
            try{
                JSONObject ruleObject=rulesArr.getJSONObject(i);
                boolean itemOk=rule.parse(ruleObject);
                if( !itemOk )
                    continue;
                rules.add(rule);
            }
            catch( JSONException e ){
                e.printStackTrace();
            }
        }
        return rulesArr.length()>0;
    }


    /**
     * parse always returns true; a JSONException part-way stops reading but keeps the patterns and
     * actions added so far, and parseRules still accepts the rule.
     */
    public static class RuleTarget {
        public final ArrayList<String> patterns = new ArrayList<String>();
        public final ArrayList<Integer> actions = new ArrayList<Integer>();

        public boolean parse(JSONObject json) {
            JsonUtil.optString(json, StringDecoder.decode(new byte[]{}, 88), "");
            try {
                JSONArray patternsArr = json.getJSONArray(StringDecoder2.decode(new byte[]{(byte)0xdb, (byte)0xb2, (byte)0xd6, (byte)0xa5}, 168));
                for (int i = 0; i < patternsArr.length(); ++i) {
                    patterns.add(patternsArr.getString(i));
                }
                // actions is read only when this key is present; otherwise it stays empty.
                if (json.has(StringDecoder2.decode(new byte[]{}, 34))) {
                    JSONArray ids = json.getJSONArray(StringDecoder.decode(new byte[]{}, 25));
                    for (int i = 0; i < ids.length(); ++i) {
                        actions.add(ids.getInt(i));
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
            return true;
        }

    }


    public final boolean parseEntries(JSONArray arr) {
        entries.clear();
        for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject entryObject = arr.getJSONObject(i);
                // This is the nested ConfigDocument.ConfigEntry, a different class from
                // app.config.entry.ConfigEntry.
                ConfigEntry item = new ConfigEntry();
                boolean itemOk = item.parse(entryObject);
                if (!itemOk) { continue; }
                entries.add(item);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        // Same rule as parseRules: a non-empty array counts even if no entry was kept.
        return arr.length() > 0;
    }


    public final boolean parseGroups( JSONArray groupsArr ){
        groups.clear();
        for( int i=0; i<groupsArr.length(); i++ ){
            try{
                JSONObject groupObject=groupsArr.getJSONObject(i);
                ConfigGroup group=new ConfigGroup();
                boolean groupOk=group.parse(groupObject);
                if( !groupOk )
                    continue;
                groups.add(group);
            }
            catch( JSONException e ){
                e.printStackTrace();
            }
        }
        return groupsArr.length()>0;
    }

    public String getVersion(){
        return version;
    }

    /**
     * Returns true only when all three arrays are present and non-empty: groups [g], entries []
     * and rules [r] fail on entries, so parseConfig returns null. Any JSONException in the first
     * block, including text that is not a JSON object, also gives false.
     */
    public final boolean parseDocument( String json ){
        boolean hasEntries=false;
        boolean hasRules=false;
        boolean hasGroups=false;
        JSONObject root;

        try{
            root=new JSONObject(json);

            // A missing key leaves its flag false, which alone rejects the document.
            if( root.has(StringDecoder2.decode(new byte[]{}, 59)) ){
                JSONArray groupsArr=root.getJSONArray(StringDecoder.decode(new byte[]{}, 161));
                hasGroups=parseGroups(groupsArr);
            }
            if( root.has(StringDecoder2.decode(new byte[]{}, 6)) ){
                JSONArray entriesArr=root.getJSONArray(StringDecoder.decode(new byte[]{}, 57));
                hasEntries=parseEntries(entriesArr);
            }
            if( root.has(StringDecoder2.decode(new byte[]{}, 175)) ){
                JSONArray rulesArr=root.getJSONArray(StringDecoder.decode(new byte[]{}, 42));
                hasRules=parseRules(rulesArr);
            }
        }
        catch( JSONException e ){
            e.printStackTrace();
            return false;
        }

        // the remaining fields are optional; a failure here does not reject the document
        try{
            // An exception at any step in this block skips every later step in it.
            if( root.has(StringDecoder2.decode(new byte[]{}, 27)) ){
                // Only exactly 1 enables: 0 or 2 give false, and a non-numeric value throws, is
                // caught below and leaves enabled false.
                enabled=root.getInt(StringDecoder.decode(new byte[]{}, 178))==1;
            }

            if( root.has(StringDecoder2.decode(new byte[]{}, 162)) ){

                root.getString(StringDecoder.decode(new byte[]{}, 170));
            }
            if( root.has(StringDecoder2.decode(new byte[]{}, 65)) ){

                root.getString(StringDecoder2.decode(new byte[]{}, 250));
            }
            if( root.has(StringDecoder.decode(new byte[]{}, 91)) ){
                root.getString(StringDecoder.decode(new byte[]{}, 161));
            }
            if( root.has(StringDecoder2.decode(new byte[]{}, 99)) ){
                String nestedJson=root.getString(StringDecoder2.decode(new byte[]{}, 160));
                if( !TextUtils.isEmpty(nestedJson) ){
                    // Malformed nested text throws here and is caught like the other optional
                    // reads.
                    JSONObject nested=new JSONObject(nestedJson);
                    nested.optString(StringDecoder.decode(new byte[]{}, 178));
                }
            }
        }
        catch( JSONException e ){
            e.printStackTrace();
        }
        return hasGroups&&hasEntries&&hasRules;
    }


    /**
     * Null or empty arguments, or no groups, give null. Group names compare lower-cased and the
     * first matching group decides: with group A lacking item x and a later group a holding x,
     * findValue("a","x") returns null because the search stops at A.
     */
    public ConfigItem findValue( String group,String key ){
        if( groups.size()>0&&!TextUtils.isEmpty(group)&&!TextUtils.isEmpty(key) ){
            for( int gi=0; gi<groups.size(); ++gi ){
                ConfigGroup g=groups.get(gi);
                if( g!=null&&ConfigGroup.nameOf(g).toLowerCase().equals(group.toLowerCase()) ){
                    return groups.get(gi).findItem(key);
                }
            }
        }
        return null;
    }


    /**
     * Mirrors its fields into values under fixed keys, with level written as text; the joined keys
     * and any extras go into values too.
     */
    public static class ConfigEntry {
        public String label;
        public String kind;
        public String content;
        public int level;
        public final HashMap<String, String> values = new HashMap<String, String>();
        public HashMap<String, String> extras=null;
        public String[] keys = null;

        public boolean parse(JSONObject entry) {
            content = JsonUtil.optString(entry, StringDecoder.decode(new byte[]{}, 94), "");
            label = JsonUtil.optString(entry, StringDecoder2.decode(new byte[]{}, 43), "");
            kind = JsonUtil.optString(entry, StringDecoder.decode(new byte[]{}, 173), "");
            // level falls back to 100, not -1 as in ConfigItem.
            level = JsonUtil.optInt(entry, StringDecoder.decode(new byte[]{}, 127), 100);
            String conditions = JsonUtil.optString(entry, StringDecoder.decode(new byte[]{}, 33), "");
            if (!TextUtils.isEmpty(conditions)) {

                // String.split takes a regular expression and drops trailing empty strings, so
                // condition text ending in separators yields no empty keys at the end.
                keys = conditions.split(StringDecoder2.decode(new byte[]{}, 203));
            }

            values.put(StringDecoder.decode(new byte[]{}, 35), content);
            values.put(StringDecoder2.decode(new byte[]{}, 211), label);
            values.put(StringDecoder.decode(new byte[]{}, 20), kind);
            values.put(StringDecoder.decode(new byte[]{}, 14), "" + level);
            // keys stays null when the condition text is empty, so the joined entry is then not
            // added to values.
            if (keys != null && keys.length > 0) {
                // join the keys back together, dropping the trailing separator
                String joined = "";
                for (String key : keys) {
                    joined += key;
                    joined += StringDecoder.decode(new byte[]{}, 233);
                }
                // Removes exactly one character, so the trailing separator disappears completely
                // only when it is one character long.
                joined = joined.substring(0, joined.length() - 1);
                values.put(StringDecoder.decode(new byte[]{}, 114), joined);
            }

            if( entry.has(StringDecoder2.decode(new byte[]{}, 173)) ){
                try{
                    // extras is created before the read, so a present key whose read fails leaves
                    // an empty or partial map instead of null; without the key extras stays null.
                    extras=new HashMap<String,String>();
                    JSONObject extrasObject=entry.getJSONObject(StringDecoder2.decode(new byte[]{}, 218));
                    JSONArray fields=extrasObject.names();
                    if( fields!=null ){
                        for( int i=0; i<fields.length(); i++ ){
                            extras.put(fields.getString(i),extrasObject.getString(fields.getString(i)));
                            // Extras go into values after the fixed entries, so an extra with the
                            // same name replaces a fixed value.
                            values.put(fields.getString(i),extrasObject.getString(fields.getString(i)));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            // Always true, so parseEntries keeps every element that is a JSON object.
            return true;
        }

    }


}

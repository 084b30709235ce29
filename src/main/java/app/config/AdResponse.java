/*
 * Holds one ad response as public fields with defaults, and converts it to and from a string map.
 * The map constructor starts from the no-arg defaults and routes each known key to its setter,
 * parsing numbers from text, while unknown keys land in extras; toMap writes the fields back under
 * their keys and appends the extras. readFrom copies two values from an AdAdapter instead. Setters
 * turn some nulls into empty text and setStatus can rewrite message, so the order in which fields
 * are set matters.
 */
package app.config;

import com.r.f.AdAdapter;
import app.core.util.strings.codec.StringDecoder;
import app.core.util.strings.codec.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class AdResponse {

    public int priority;
    public int offset;
    /**
     * startIndex has no setter in this class; besides direct field writes, only readFrom changes
     * it.
     */
    public int startIndex;
    public int endIndex;
    public int flags;

    public String title;
    public String author;
    public int status;

    /**
     * These fields are public, so writing url, message or summary directly skips the null-to-empty
     * rule their setters apply.
     */
    public String url;
    public String message;
    public String summary;

    public int retries;
    public float volume;
    public float speed;
    public String label;

    public String description;
    public HashMap<String,String> extras;

    /**
     * Defaults: status -4, which has no preset message in setStatus, speed 1, both indices -1,
     * priority 1, all strings empty and every other number 0.
     */
    public AdResponse(){
        priority = 1;
        offset = 0;
        startIndex = -1;
        endIndex = -1;
        flags = 0b00000000;
        this.title = "";
        this.author = "";
        this.status = -4;
        this.url = "";
        this.message="";
        this.summary="";
        this.retries = 0;
        this.volume = 0;
        this.speed = 1;
        this.label = "";
        this.description = "";

        extras = new HashMap<String,String>();
    }

    /**
     * Copies adapter.getType() into offset and adapter.getPriority() into startIndex, leaving
     * every other field as it was.
     */
    public void readFrom(AdAdapter adapter){
        this.offset = adapter.getType();
        this.startIndex = adapter.getPriority();
    }

    public AdResponse(HashMap<String,String> map){
        // Chaining to the no-arg constructor gives every field its default and creates extras
        // before any setter runs.
        this();
        for(String key:map.keySet()){
            String value = map.get(key);
            // Skipping here means an entry with a null key or value leaves no trace, not even in
            // extras.
            if(key==null||value==null){
                continue;
            }
            // Keys are tested in this fixed order and the first match wins; a key matching none of
            // the branches is kept in extras.
            if(key.equals(StringDecoder.decode(new byte[]{}, 84))){
                this.setDescription(value);
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 149))){
                this.setUrl(value);
            } else if(key.equals(StringDecoder.decode(new byte[]{}, 153))){
                this.setMessage(value);
            } else if(key.equals(StringDecoder.decode(new byte[]{}, 133))){
                // Integer.parseInt throws NumberFormatException on non-numeric text, which leaves
                // the constructor; the other numeric branches and Float.parseFloat behave alike.
                // Because setStatus may overwrite message and HashMap order is unspecified, a map
                // holding both a status of -1 and a message can end with either message.
                this.setStatus(Integer.parseInt(value));
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 112))){
                this.setTitle(value);
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 244))){
                this.setAuthor(value);
            } else if(key.equals(StringDecoder.decode(new byte[]{}, 124))){
                this.setOffset(Integer.parseInt(value));
            } else if(key.equals(StringDecoder.decode(new byte[]{}, 201))){
                this.setRetries(Integer.parseInt(value));
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 90))){
                this.setVolume(Float.parseFloat(value));
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 164))){
                this.setLabel(value);
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 101))){
                this.setEndIndex(Integer.parseInt(value));
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 220))){
                this.setSpeed(Float.parseFloat(value));
            } else if(key.equals(StringDecoder.decode(new byte[]{}, 252))){
                this.setSummary(value);
            } else if(key.equals(StringDecoder2.decode(new byte[]{}, 122))){
                this.setFlags(Integer.parseInt(value));
            } else if(key.equals(StringDecoder.decode(new byte[]{}, 154))){
                this.setPriority(Integer.parseInt(value));
            } else {
                this.addExtra(key,value);
            }
        }
    }

    /**
     * Built with double-brace initialisation, an anonymous HashMap subclass that captures
     * response; the fixed keys go in first and extras after, so an extra under the same key
     * replaces the fixed value. String.valueOf turns a null title or message into the text "null",
     * while author, url, summary, label and description are put as they are, null included.
     */
    public static HashMap<String,String> toMap(AdResponse response){
        HashMap<String,String> ret = new HashMap<String,String>() {{
            put(StringDecoder2.decode(new byte[]{}, 6),String.valueOf(response.getPriority()));
            put(StringDecoder.decode(new byte[]{}, 250),String.valueOf(response.getOffset()));
            put(StringDecoder2.decode(new byte[]{}, 2),String.valueOf(response.getStartIndex()));
            put(StringDecoder.decode(new byte[]{}, 171),String.valueOf(response.getEndIndex()));
            put(StringDecoder2.decode(new byte[]{}, 70),String.valueOf(response.getFlags()));
            put(StringDecoder2.decode(new byte[]{}, 205),String.valueOf(response.getTitle()));
            put(StringDecoder2.decode(new byte[]{}, 177),response.getAuthor());
            put(StringDecoder.decode(new byte[]{}, 175),String.valueOf((response.getStatus())));
            put(StringDecoder2.decode(new byte[]{}, 243),response.getUrl());
            put(StringDecoder2.decode(new byte[]{}, 93),String.valueOf(response.getMessage()));
            put(StringDecoder2.decode(new byte[]{}, 11), response.getSummary());
            put(StringDecoder2.decode(new byte[]{}, 179),String.valueOf(response.getRetries()));
            put(StringDecoder.decode(new byte[]{}, 255),String.valueOf(response.getVolume()));
            put(StringDecoder2.decode(new byte[]{}, 213),String.valueOf(response.getSpeed()));
            put(StringDecoder2.decode(new byte[]{}, 6),response.getLabel());
            put(StringDecoder2.decode(new byte[]{}, 227),response.getDescription());
        }};
        HashMap<String,String> extras = response.getExtras();
        for(String key:extras.keySet()){
            String value = extras.get(key);
            // Null or empty keys and null values from extras are dropped rather than copied.
            if(key==null||key.equals("")||value==null) continue;
            ret.put(key,value);
        }
        return ret;
    }

    /*
     *
     * retrieval methods.
     *
     * */


    public int getPriority() {
        return priority;
    }

    public int getOffset() {
        return offset;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getFlags() {
        return flags;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle(){
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public String getSummary() {
        return summary;
    }

    public int getRetries() {
        return retries;
    }

    public float getVolume() {
        return volume;
    }

    public float getSpeed(){
        return speed;
    }

    public String getLabel(){
        return label;
    }

    public String getDescription(){
        return description;
    }

    /**
     * Returns the live map, so changes a caller makes to it show up in this object and in later
     * toMap output.
     */
    public HashMap<String,String> getExtras() {
        return extras;
    }

    /*
     *
     * modification methods.
     *
     * */

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Example: setStatus(-2) stores -2 and replaces message with its preset text; setStatus(5) or
     * the default -4 leaves message untouched.
     */
    public void setStatus(int status) {
        this.status = status;

        // status codes -1, -2 and -3 come with a preset message
        switch (status){
            case -1:
                this.message = StringDecoder2.decode(new byte[]{}, 115);
                break;
            case -2:
                this.message = StringDecoder.decode(new byte[]{}, 108);
                break;
            case -3:
                this.message = StringDecoder2.decode(new byte[]{}, 117);
                break;
        }

    }

    public void setUrl(String url) {
        // A null url is stored as an empty string; setMessage and setSummary do the same, while
        // setTitle, setAuthor, setLabel and setDescription keep null.
        this.url = (url == null) ? "" : url;
    }

    public void setMessage(String message) {
        this.message = (message == null) ? "" : message;
    }

    public void setSummary(String summary) {
        this.summary = (summary == null) ? "" : summary;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSpeed(float speed){
        this.speed = speed;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void addExtra(String key, String value) {
        // Nothing is filtered here: null keys or values are stored and only dropped later by
        // toMap.
        this.extras.put(key,value);
    }
}

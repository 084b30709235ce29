/*
 * Mutable pair with public fields. toString prints it as CacheEntry{key=value}, showing null for a
 * field that was never set.
 */
package app.cache.model;

/**
 * A key and its value (the signed-in account: uid and nickname).
 */
public class CacheEntry {
    public String key;
    public String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CacheEntry{" + key + "=" + value + "}";
    }
}

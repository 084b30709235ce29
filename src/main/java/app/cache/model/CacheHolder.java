/*
 * A single holder created on first use. attachEntry replaces any earlier entry, and entry stays
 * null until the first attach.
 */
package app.cache.model;

/**
 * Holds the entry last attached (the signed-in account).
 */
public class CacheHolder {
    public static CacheHolder instance;
    public CacheEntry entry;

    public static synchronized CacheHolder getInstance() {
        if (instance == null) {
            instance = new CacheHolder();
        }
        return instance;
    }

    public void attachEntry(CacheEntry entry) {
        this.entry = entry;
    }
}

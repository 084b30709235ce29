/*
 * Holds a download's fields as public values with plain setters; an unset field keeps the Java
 * default, null for strings and 0 for ints.
 */
package app.config;

/**
 * A download's record that DeviceInfoUtils builds from a task.
 */
public class DownloadRecord {
    public String url;
    public int startIndex;
    public int endIndex;
    public String tag;
    public int offset;
    public String type;
    /**
     * A plain int: unlike AdResponse.setStatus, setting it here presets no message.
     */
    public int status;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

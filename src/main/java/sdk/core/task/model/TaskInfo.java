/*
 * Holds a task's fields as public, unparsed text with getters but no setters, so callers write the
 * fields directly. Each field stays null until assigned.
 */
package sdk.core.task.model;

/**
 * A download task as DeviceInfoUtils reads it: URL, tag, and its byte range and offset as text.
 */
public class TaskInfo {
    public String url;
    public String tag;
    public String startIndex;
    public String endIndex;
    public String offset;

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public String getEndIndex() {
        return endIndex;
    }

    public String getOffset() {
        return offset;
    }
}

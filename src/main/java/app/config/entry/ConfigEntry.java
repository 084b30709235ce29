/*
 * Carries one ad event as ten fields set once by the constructor, with getters and a readable
 * toString; the fields are public and writable, so callers can also change them directly.
 */
package app.config.entry;

/**
 * An ad event for the game activity: priority 0 is a click, 3 the ad's result (mode 0 success, else failure); other priorities are
 * progress (1 loaded, 2 shown) that the game activity does not forward.
 */
public class ConfigEntry {
    public int priority;
    public int mode;
    public String name;
    public String type;
    public String status;
    public String title;
    public String summary;
    public String description;
    public String label;
    public boolean visible;

    /**
     * Stores each argument as given, with no copying or null checks; the parameters follow the
     * field order, priority first and visible last.
     */
    public ConfigEntry(int priority, int mode, String name, String type, String status, String title, String summary, String description, String label, boolean visible) {
        this.priority = priority;
        this.mode = mode;
        this.name = name;
        this.type = type;
        this.status = status;
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.label = label;
        this.visible = visible;
    }

    public int getPriority() {
        return priority;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public String toString() {
        // Prints every field by name; null strings appear as the text null because string
        // concatenation converts them.
        return "ConfigEntry{priority=" + priority + ", mode=" + mode + ", name=" + name + ", type=" + type + ", status=" + status
                + ", title=" + title + ", summary=" + summary + ", description=" + description + ", label=" + label + ", visible=" + visible + "}";
    }
}

package app.settings.provider;

/**
 * 厂商 id 查询的状态
 */
public class ContentBridge {
    public static boolean initialized;
    public static boolean enabled;
}

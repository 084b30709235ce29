// Stand-in for the game-center SDK's in-memory config (cn.com.wali.basetool), which is not served: an in-memory map (nothing here writes to it, so get answers null).
package cn.com.wali.basetool;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalRamConfig {
    private static final GlobalRamConfig instance = new GlobalRamConfig();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static GlobalRamConfig getInstance() {
        return instance;
    }

    public String get(String key) {
        return values.get(key);
    }
}

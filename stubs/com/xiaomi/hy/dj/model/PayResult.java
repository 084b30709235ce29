// Stand-in for the Xiaomi game-center payment SDK's models (com.xiaomi.hy.dj), which is not served: a pay result string
// of "key={value};key={value}" pairs, read for its resultStatus.
package com.xiaomi.hy.dj.model;

public class PayResult {
    private final String raw;
    private String resultStatus = "";

    public PayResult(String raw) {
        this.raw = raw;
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "PayResult{" + raw + "}";
    }
}

/*
 * Declares one callback that takes a code and an ouid and returns nothing.
 */
package sdk.core.api.provider.query;

/**
 * 内容变化时重新查询
 */
public interface ValueRequester {
    void requestAndWait(int code, String ouid);
}

package app.core.mediation.base;

/**
 * 广告回调的基础接口
 */
public interface AdListenerBase {
}

/*
 * Holds one ad's AdData and forwards ad lifecycle events to an optional Listener. Each notify
 * method does nothing while no listener is set. load runs only once per hub because of the started
 * flag. It attaches the data, then reports onLoaded and onReady. loadIfEmpty attaches without that
 * check and without onReady. clear unregisters the hub from AdManager2, sets the held data's state
 * to 0 and drops both data and listener.
 */
package app.core.mediation.base;

import ads.mediation.base.AdManager2;
import ads.mediation.base.manager.AdData;
import app.status.bar.window.layout.screen.AppContext;

public class CallbackHub {

    /**
     * Raw key. getKey returns it passed through decodeToString, and attach copies both forms onto
     * the data.
     */
    public String key = "";

    public String getKey() {
        return app.assets.crypto.AdManager2.decodeToString(key);
    }

    public AdData data = null;
    public Listener listener = null;
    public int state = -1;
    public boolean started = false;

    //广告报错
    public void notifyError(AppContext ctx) {
        //广告报错
        if (listener != null) {
            listener.onError(ctx);
        }
    }

    public void notifyResponse(AppContext ctx) {
        if (listener != null) {
            listener.onResponse(ctx);
        }
    }

    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    //广告展示
    public void notifyShow() {
        //广告展示
        if (listener != null) {
            listener.onShow();
        }
    }

    public int getState() {
        return this.state;
    }

    /**
     * Only the first data is kept, and later calls are ignored while one is held. The caller must
     * pass non-null data, which both load paths check before calling.
     */
    public void attach(AdData data) {
        if (this.data == null) {
            this.data = data;

            this.data.setDecodedKey(getKey());
            this.data.setKey(this.key);
            this.data.setState(1);
        }
    }

    public void loadIfEmpty(AdData data) {
        if (this.data == null) {
            if (data != null) {
                attach(data);

                //通知广告加载完成
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }
    }

    public void release() {
        clear();
    }

    /**
     * onClose must fire before release, because release clears the listener and the callback would
     * be lost.
     */
    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        release();
    }

    /**
     * started is never reset, not even by clear, so a second load returns without any callback.
     */
    public void load(AdData data) {
        if (!this.started) {
            this.started = true;
        } else {
            return;
        }

        if (data != null) {
            if (this.data == null) {
                attach(data);

                //通知广告加载完成
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }
        // onReady fires even without data. For example, load(null) on a fresh hub reports
        // onReady(false), while a hub that already holds data reports true.
        if (listener != null) {
            listener.onReady(this.data != null);
        }
    }

    public AdData getData() {
        return this.data;
    }

    /**
     * The state is set to 0 before the reference is dropped, so the AdData object itself records
     * that it is no longer attached.
     */
    public void clear() {
        AdManager2.instance().unregister(this);
        if (this.data != null) {
            this.data.setState(0);
        }
        this.data = null;
        this.listener = null;
    }

    public interface Listener {
        void onClose();

        void onLoaded();

        void onReward();

        void onShow();

        void onError(AppContext ctx);

        void onReady(boolean success);

        void onResponse(AppContext ctx);

        void onDismiss();
    }
}

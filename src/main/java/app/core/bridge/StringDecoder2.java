package app.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.assets.crypto.AssetPackLoader;
import app.assets.crypto.Logger2;
import app.ui.util.task.cache.Singleton;
import app.prefs.Prefs;
import app.cache.stats.ActivityHolder;
import app.lib.text.codec.strings.StringCipher;
import app.lib.text.codec.strings.StringCipherAlt;

public final class StringDecoder2 extends Singleton {
    private final ArrayList<LifecycleListener> listeners = new ArrayList();
    private final ArrayList<String> names = new ArrayList();
    private HashMap<String, AdResult> extensions = new HashMap();
    private boolean initialized = false;
    private ResponseCallback payCallback = null;
    private boolean reInitialized = false;

    public interface ResponseCallback  {
        void onResult(int code, long orderId);
    }


    public interface LifecycleListener {
        void onApplicationCreate(Application application);
        void onActivityCreate(Activity activity);
        void onAttachBaseContext(Application application);
        void onActivityResume(Activity activity);
        void onActivityPause(Activity activity);
    }

    public static StringDecoder2 getInstance() {
        return (StringDecoder2) Singleton.getInstance(StringDecoder2.class);
    }

    public void loadNames(Context context) {
        this.names.clear();
        try {
            List<String> entries = AssetPackLoader.loadAssets(context, Prefs.getInstance().get(StringCipher.decode(new byte[0], 249)));
            Logger2.logDebug(StringCipher.decode(new byte[0], 119), StringCipherAlt.decode(new byte[0], 225) + entries.size());
            int i = 0;
            while (true) {
                int index = i;
                if (index < entries.size()) {
                    String entry = entries.get(index);
                    if (!TextUtils.isEmpty(entry)) {
                        JSONObject json = new JSONObject(entry);
                        if (json.has(StringCipherAlt.decode(new byte[0], 167))) {
                            this.names.add(json.getString(StringCipherAlt.decode(new byte[0], 62)));
                        }
                    }
                    i = index + 1;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                //També capturs l'excepcio si falla la funcio de dalt.
                e2.printStackTrace();
            }
        }
        Logger2.logDebug(StringCipher.decode(new byte[0], 109), StringCipherAlt.decode(new byte[0], 44) + this.names.size());
    }

    public void activityOnCreate(Activity activity) {
        Iterator<LifecycleListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            LifecycleListener listener = it.next();
            if (listener != null) {
                listener.onActivityCreate(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        Iterator<LifecycleListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            LifecycleListener listener = it.next();
            if (listener != null) {
                listener.onActivityPause(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        Iterator<LifecycleListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            LifecycleListener listener = it.next();
            if (listener != null) {
                listener.onActivityResume(activity);
            }
        }
    }

    public void addLifeCycleListener(LifecycleListener listener) {
        this.listeners.add(listener);
    }

    public void applicationAttachBaseContext(Application application) {
        Logger2.logDebug(StringCipherAlt.decode(new byte[0], 255), StringCipherAlt.decode(new byte[0], 228));
        loadNames(application);
        reInit();
        Iterator<LifecycleListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            LifecycleListener listener = it.next();
            if (listener != null) {
                listener.onAttachBaseContext(application);
            }
        }
    }

    public void applicationOnCreate(Application application) {
        Logger2.logDebug(StringCipherAlt.decode(new byte[0], 229), StringCipherAlt.decode(new byte[0], 69));
        Iterator<LifecycleListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            LifecycleListener listener = it.next();
            if (listener != null) {
                listener.onApplicationCreate(application);
            }
        }
    }

    public void init() {
        Logger2.logEvent(StringCipher.decode(new byte[0], 111), StringCipher.decode(new byte[0], 183) + this.names.toString());
        if (!this.initialized) {
            this.initialized = true;
            Iterator<String> it = this.names.iterator();
            while (it.hasNext()) {
                initExts(it.next());
            }
        }
    }

    public void initExts(String wrapperName) {
        Logger2.logEvent(StringCipherAlt.decode(new byte[0], 232), StringCipherAlt.decode(new byte[0], 139) + wrapperName);
        ClassLoader cl = StringDecoder2.class.getClassLoader();
        try {
            if (this.extensions.containsKey(wrapperName)) {
                Logger2.logMessage(StringCipher.decode(new byte[0], 160), StringCipher.decode(new byte[0], 118) + wrapperName);
                AdResult extension = this.extensions.get(wrapperName);
                if (extension != null && !extension.loaded) {
                    Logger2.logMessage(StringCipher.decode(new byte[0], 33), StringCipherAlt.decode(new byte[0], 235));
                    extension.onLoad(ActivityHolder.getInstance().getApplication());
                    return;
                }
                return;
            }
            Class extensionClass = cl.loadClass(wrapperName);
            Object instance = extensionClass.newInstance();
            if (instance != null) {
                if (instance instanceof AdResult) {
                    Logger2.logMessage(StringCipher.decode(new byte[0], 82), StringCipher.decode(new byte[0], 0));
                    AdResult extension = (AdResult) instance;
                    extension.loaded = true;
                    extension.onLoad(ActivityHolder.getInstance().getApplication());
                    this.extensions.put(wrapperName, extension);
                    return;
                }
                Method method = extensionClass.getDeclaredMethod(StringCipher.decode(new byte[0], 206), new Class[]{Context.class});
                if (method != null) {
                    method.invoke(instance, new Object[]{ActivityHolder.getInstance().getContext()});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPayResult(int state, long orderId) {
        if (this.payCallback != null) {
            this.payCallback.onResult(state, orderId);
        }
    }

    public void reInit() {
        if (!this.reInitialized) {
            this.reInitialized = true;
            Iterator<String> it = this.names.iterator();
            while (it.hasNext()) {
                String wrapperName = it.next();
                ClassLoader cl = StringDecoder2.class.getClassLoader();
                try {
                    if (this.extensions.containsKey(wrapperName)) {
                        Logger2.logMessage(StringCipherAlt.decode(new byte[0], 255), StringCipher.decode(new byte[0], 204) + wrapperName);
                        AdResult extension = this.extensions.get(wrapperName);
                        if (extension != null && !extension.reloaded) {
                            Logger2.logMessage(StringCipher.decode(new byte[0], 197), StringCipher.decode(new byte[0], 230));
                            extension.onReload(ActivityHolder.getInstance().getApplication());
                        }
                        continue;
                    }
                    Object instance;
                    Class extensionClass = cl.loadClass(wrapperName);
                    instance = extensionClass.newInstance();
                    if (instance != null) {
                        if (instance instanceof AdResult) {
                            Logger2.logMessage(StringCipher.decode(new byte[0], 235), StringCipherAlt.decode(new byte[0], 229));
                            AdResult extension = (AdResult) instance;
                            extension.reloaded = true;
                            extension.onReload(ActivityHolder.getInstance().getApplication());
                            this.extensions.put(wrapperName, extension);
                            continue;
                        }
                        Method method = extensionClass.getDeclaredMethod(StringCipher.decode(new byte[0], 250), new Class[]{Context.class});
                        if (method != null) {
                            method.invoke(instance, new Object[]{ActivityHolder.getInstance().getContext()});
                        }
                    }
                } catch (Exception ignored) {
                    // names that fail to load are skipped silently
                }
            }
        }
    }

    public void setOnPayResult(ResponseCallback callback) {
        this.payCallback = callback;
    }
}

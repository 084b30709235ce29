/*
 * Resolves a class and a method taking a Context once in the constructor, with names from
 * Dispatcher.dispatch, and creates an instance through the no-argument constructor. invokeString
 * then calls that method with the stored context and returns its String result, or null when
 * resolution or the call failed.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveContextReader {

    public final Context context;
    public Class clazz;
    public Object instance;
    public Method method;

    public ReflectiveContextReader(Context context) {
        this.context = context;
        try {
            String className = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
            clazz = Class.forName(className);
            instance = clazz.newInstance();
        } catch (Exception ignored) {
        }
        try {
            String methodName = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
            method = clazz.getMethod(methodName, Context.class);
        } catch (Exception ignored) {
        }
    }

    public String invokeString() {
        String result = null;
        try {
            // Both must be set; otherwise null is returned without invoking.
            if (instance != null && method != null) {
                result = (String) method.invoke(instance, context);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}

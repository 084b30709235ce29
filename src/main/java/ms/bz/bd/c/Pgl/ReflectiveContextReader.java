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
            String cls = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
            clazz = Class.forName(cls);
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
        Context ctx = context;
        Method m = method;
        Object callObj = instance;
        String result = null;
        try {
            if (callObj != null && m != null) {
                result = (String) m.invoke(callObj, ctx);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}

/*
 * Task that loads a class by reflection, builds it with the shared Context and calls a method
 * taking one String and returning a Double. The class name, method name and argument each come
 * from Dispatcher.dispatch and pass through Decoder.decode. The result is truncated to int and
 * returned as text, and any failure returns "0".
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectedValueTask extends Tasks.Task {

    @Override
    public Object execute(int taskType, long startTimestamp, String callerPackage, Object payload) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        double value = 0.0;
        try {
            String encodedClassName = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
            String className = new String(Decoder.decode(encodedClassName));
            Class<?> clazz = Class.forName(className);
            Object instance = clazz.getConstructor(Context.class).newInstance(context);

            String encodedMethodName = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
            String methodName = new String(Decoder.decode(encodedMethodName));
            Method method = clazz.getDeclaredMethod(methodName, String.class);
            // Lets the method found by getDeclaredMethod be invoked even when it is not public.
            method.setAccessible(true);

            String encodedArgument = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
            String argument = new String(Decoder.decode(encodedArgument));
            value = (Double) method.invoke(instance, argument);
        } catch (Throwable ignored) {
        }
        // The cast truncates toward zero, so 3.9 becomes "3" and -3.9 becomes "-3".
        return Integer.toString((int) value);
    }
}

package app.config.assets;

import android.content.Context;

import app.strings.codec.runtime.decode.PlaceholderStub;
import app.strings.codec.runtime.decode.StringDecoder2;

import java.lang.reflect.InvocationTargetException;

public final class ImmersiveStatusBarCheck extends StatusBarInsets {

    /**
     * This is a helper method, returns if the status bar is
     * immersive or not, checking two flags via reflection.
     * @param context : Context.
     * @return True if either flag check returns true.
     * @throws IllegalAccessException : If the reflected method is not accessible.
     * @throws InvocationTargetException : If the reflected method throws.
     *
     */
    @Override
    public boolean isImmersive(Context context) throws IllegalAccessException, InvocationTargetException {
        // Non-short-circuit or: both checks always run.
        return invokeFlag(32) | invokeFlag(8);
    }

    /**
     * Calls a static boolean method, looked up via reflection,
     * with the given flag.
     * @param flag : Flag for reference.
     * @return The method's result, or false if the class or method is missing.
     * @throws IllegalAccessException : If the reflected method is not accessible.
     * @throws InvocationTargetException : If the reflected method throws.
     *
     */
    public final boolean invokeFlag(int flag) throws IllegalAccessException, InvocationTargetException {
        Class<?> targetClass;
        try {
            targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 194));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        String methodName = PlaceholderStub.decode(new byte[]{}, 39);
        try {
            return (Boolean) targetClass.getMethod(methodName, int.class).invoke(targetClass, flag);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }
}

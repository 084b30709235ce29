/*
 * Keeps one instance per class in a single static map shared by all subclasses. Access goes
 * through one synchronized method, so two threads cannot both create an instance of the same
 * class.
 */
package app.ui.util.task.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's singletons: one instance per subclass, made on first use through its no-argument constructor.
 */
public class Singleton {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                // Lets private or hidden no-argument constructors be used as well.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // Any reflective failure, such as a missing no-argument constructor, is rethrown
                // unchecked with the cause attached.
                throw new IllegalStateException(e);
            }
            // An instance is cached only after construction succeeds, so a failed creation is
            // tried again on the next call.
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}

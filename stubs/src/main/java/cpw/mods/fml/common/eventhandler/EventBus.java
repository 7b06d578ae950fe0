// Stand-in of Forge Mod Loader's EventBus (stubs/: the host is not available here).
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> targets = new ArrayList<Object>();
    private final List<Method> methods = new ArrayList<Method>();

    /** Takes every public @SubscribeEvent method of the object that has one parameter. */
    public void register(Object target) {
        // Registering the same object twice calls its handlers twice; Forge ignores a repeat
        // register.
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1) {
                targets.add(target);
                methods.add(m);
            }
        }
    }

    /** Calls each handler whose parameter accepts the event, HIGHEST first, LOWEST last. */
    public void post(Event event) {
        // Returns nothing, while Forge's post returns whether the event was canceled.
        for (EventPriority p : EventPriority.values()) {
            for (int i = 0; i < methods.size(); i++) {
                Method m = methods.get(i);
                if (m.getAnnotation(SubscribeEvent.class).priority() != p
                        || !m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(targets.get(i), event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}

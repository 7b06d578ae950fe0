// Stand-in of Forge Mod Loader's Loader (stubs/: the host is not available here): it knows which
// mods are loaded and, as the launcher, loads the @Mod classes it is given.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Loader {
    private static final Set<String> LOADED = new HashSet<String>();

    public static boolean isModLoaded(String modid) {
        return LOADED.contains(modid);
    }

    /**
     * Starts the mods on the given side: marks the present ones loaded, creates each @Mod class,
     * then calls its event handlers with preInit (config file {@code <configDir>/<modid>.cfg}) and
     * init.
     */
    public static void load(Side side, File configDir, Set<String> present, Class<?>... mods)
            throws Exception {
        FMLCommonHandler.instance().side = side;
        LOADED.clear();
        LOADED.addAll(present);
        List<Object> instances = new ArrayList<Object>();
        // The dependencies attribute is never read, unlike FML, which stops the launch when a
        // required-after mod is missing.
        for (Class<?> c : mods) {
            instances.add(c.newInstance());
            LOADED.add(c.getAnnotation(Mod.class).modid());
        }
        for (Object mod : instances) {
            File cfg = new File(configDir, mod.getClass().getAnnotation(Mod.class).modid() + ".cfg");
            fire(mod, new FMLPreInitializationEvent(cfg));
        }
        for (Object mod : instances) fire(mod, new FMLInitializationEvent());
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0].isInstance(event)) {
                m.invoke(mod, event);
            }
        }
    }
}

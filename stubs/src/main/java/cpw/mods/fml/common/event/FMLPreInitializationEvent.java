// Stand-in of Forge Mod Loader's pre-initialization event (stubs/: the host is not available here).
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
    private final File configFile;

    public FMLPreInitializationEvent(File configFile) {
        this.configFile = configFile;
    }

    /** {@code <configDir>/<modid>.cfg}. */
    public File getSuggestedConfigurationFile() {
        return configFile;
    }
}

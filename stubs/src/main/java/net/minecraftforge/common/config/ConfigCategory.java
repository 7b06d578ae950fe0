// Stand-in of Minecraft Forge's ConfigCategory (stubs/: the host is not available here).
package net.minecraftforge.common.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigCategory {
    final String name;
    String comment;
    final Map<String, Property> properties = new LinkedHashMap<String, Property>();

    ConfigCategory(String name) {
        this.name = name;
    }
}

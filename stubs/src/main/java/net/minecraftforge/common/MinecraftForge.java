// Stand-in of Minecraft Forge's MinecraftForge (stubs/: the host is not available here).
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** Replaced by the launcher at each start, so a start sees no handlers of an earlier one. */
    public static EventBus EVENT_BUS = new EventBus();
}

// Stand-in of Forge Mod Loader's EventPriority (stubs/: the host is not available here). The
// order of the constants is the order in which the bus calls its handlers.
package cpw.mods.fml.common.eventhandler;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}

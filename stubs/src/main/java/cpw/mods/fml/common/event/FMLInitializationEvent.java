// Stand-in of Forge Mod Loader's initialization event (stubs/: the host is not available here).
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}

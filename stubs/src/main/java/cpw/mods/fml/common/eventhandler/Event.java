// Stand-in of Forge Mod Loader's event base class (stubs/: the host is not available here).
package cpw.mods.fml.common.eventhandler;

/**
 * Empty, unlike Forge's Event with its cancel and result state.
 */
public class Event {
}

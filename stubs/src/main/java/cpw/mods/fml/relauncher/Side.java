// Stand-in of Forge Mod Loader's Side (stubs/: the host is not available here).
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}

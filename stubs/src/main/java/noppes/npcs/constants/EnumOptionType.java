// Stand-in of CustomNPC+'s EnumOptionType (stubs/: the host is not available here).
package noppes.npcs.constants;

public enum EnumOptionType {
    /**
     * CustomNPC+ also has disabled, role and command options.
     */
    QuitOption, DialogOption
}

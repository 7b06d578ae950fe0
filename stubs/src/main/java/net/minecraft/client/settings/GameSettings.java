// Stand-in of Minecraft's GameSettings (stubs/: the host is not available here): the default keys.
package net.minecraft.client.settings;

public class GameSettings {
    /** keyBindInventory (E). */
    public KeyBinding field_151445_Q = new KeyBinding(18);
    /** keyBindForward (W). */
    public KeyBinding field_74351_w = new KeyBinding(17);
    /** keyBindBack (S). */
    public KeyBinding field_74368_y = new KeyBinding(31);
}

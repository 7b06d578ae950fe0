// Stand-in of Minecraft's KeyBinding (stubs/: the host is not available here).
package net.minecraft.client.settings;

public class KeyBinding {
    private final int keyCode;

    public KeyBinding(int keyCode) {
        this.keyCode = keyCode;
    }

    /** getKeyCode. */
    public int func_151463_i() {
        return keyCode;
    }
}

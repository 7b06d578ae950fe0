// Stand-in of Minecraft's ScaledResolution (stubs/: the host is not available here): the scale is
// the largest that keeps at least 320x240.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int width, height;

    public ScaledResolution(Minecraft mc, int displayWidth, int displayHeight) {
        // The mc argument is never read, so the scale is always automatic, while Minecraft caps it
        // at the player's GUI scale setting.
        int scale = 1;
        while (displayWidth / (scale + 1) >= 320 && displayHeight / (scale + 1) >= 240) scale++;
        width = (displayWidth + scale - 1) / scale;
        height = (displayHeight + scale - 1) / scale;
    }

    /** getScaledWidth. */
    public int func_78326_a() {
        return width;
    }

    /** getScaledHeight. */
    public int func_78328_b() {
        return height;
    }
}

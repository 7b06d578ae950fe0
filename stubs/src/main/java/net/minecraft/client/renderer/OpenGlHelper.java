// Stand-in of Minecraft's OpenGlHelper (stubs/: the host is not available here).
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class OpenGlHelper {
    /** The lightmap texture unit. */
    public static int field_77476_b = 33985;

    /** Blend function (the alpha factors are left to the colour ones here). */
    public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {
        GL11.glBlendFunc(srcColor, dstColor);
    }

    /** setLightmapTextureCoords: there is no lightmap in the stand-in. */
    public static void func_77475_a(int unit, float u, float v) {
    }
}

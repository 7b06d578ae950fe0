// Stand-in of Minecraft's Gui (stubs/: the host is not available here).
package net.minecraft.client.gui;

import net.minecraft.client.renderer.Tessellator;

public class Gui {
    /** drawGradientRect: a quad from the top colour to the bottom one. */
    protected void func_73733_a(int left, int top, int right, int bottom, int topColor, int bottomColor) {
        // Z is always 0 here, where Minecraft uses the Gui's zLevel and sets up blending first.
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        t.func_78370_a(topColor >> 16 & 255, topColor >> 8 & 255, topColor & 255, topColor >>> 24);
        t.func_78377_a(right, top, 0);
        t.func_78377_a(left, top, 0);
        t.func_78370_a(bottomColor >> 16 & 255, bottomColor >> 8 & 255, bottomColor & 255, bottomColor >>> 24);
        t.func_78377_a(left, bottom, 0);
        t.func_78377_a(right, bottom, 0);
        t.func_78381_a();
    }
}

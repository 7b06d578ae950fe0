// Stand-in of Minecraft's GuiScreen (stubs/: the host is not available here).
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    /** mc. */
    public Minecraft field_146297_k;
    /** fontRendererObj. */
    public FontRenderer field_146289_q;
    /** width, height (scaled). */
    public int field_146294_l, field_146295_m;

    /** setWorldAndResolution: sizes the screen, then initGui. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        func_73866_w_();
    }

    /** initGui. */
    public void func_73866_w_() {
    }

    /** updateScreen. */
    public void func_73876_c() {
    }

    /** drawScreen. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    /** keyTyped: Esc closes the screen. */
    public void func_73869_a(char c, int key) {
        if (key == 1) field_146297_k.func_147108_a(null);
    }

    /** mouseClicked. */
    public void func_73864_a(int mouseX, int mouseY, int button) {
    }

    /** handleMouseInput: the current LWJGL mouse event, when a button went down, as a click. */
    public void func_146274_d() {
        // Releases and drags are dropped here, while Minecraft passes them on to mouseMovedOrUp.
        if (!Mouse.getEventButtonState()) return;
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        func_73864_a(x, y, Mouse.getEventButton());
    }

    /** onGuiClosed. */
    public void func_146281_b() {
    }

    /** Forge's tooltip: draws its lines beside the mouse. */
    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
        // Only the lines are drawn, with no background box or border, and nothing shifts them to
        // stay on screen as Forge does.
        for (int i = 0; i < lines.size(); i++) font.func_78261_a(lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF);
    }
}

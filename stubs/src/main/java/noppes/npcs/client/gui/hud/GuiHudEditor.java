// Stand-in of CustomNPC+'s HUD editor (stubs/: the host is not available here): it shows each
// component's editing view and ends the editing when it closes.
package noppes.npcs.client.gui.hud;

import net.minecraft.client.gui.GuiScreen;

public class GuiHudEditor extends GuiScreen {
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (HudComponent c : ClientHudManager.getInstance().getHudComponents().values()) c.renderEditing();
    }

    @Override
    public void func_146281_b() {
        for (HudComponent c : ClientHudManager.getInstance().getHudComponents().values()) c.isEditting = false;
    }
}

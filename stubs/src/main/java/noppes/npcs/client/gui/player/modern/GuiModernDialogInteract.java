// Stand-in of CustomNPC+'s Modern dialog screen (stubs/: the host is not available here): it
// draws the dialog plainly.
package noppes.npcs.client.gui.player.modern;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

import noppes.npcs.client.gui.player.GuiDialogInteract;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.entity.EntityNPCInterface;

/**
 * Takes no input here, so no option is picked; CustomNPC+'s Modern screen lets the player choose.
 */
public class GuiModernDialogInteract extends GuiScreen {
    public EntityNPCInterface npc;
    private Dialog dialog;

    public GuiModernDialogInteract(EntityNPCInterface npc, Dialog dialog) {
        this.npc = npc;
        this.dialog = dialog;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        field_146289_q.func_78276_b("[Modern]", 10, 0, 0xFFAA00);
        GuiDialogInteract.drawPlain(field_146289_q, field_146294_l, dialog, new ArrayList<Integer>(dialog.options.keySet()),
                Minecraft.func_71410_x().field_71439_g, npc);
    }
}

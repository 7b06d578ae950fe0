// Stand-in of CustomNPC+'s classic dialog screen (stubs/: the host is not available here). It
// draws the dialog plainly and sends the player's choice to the stand-in server, which answers a
// dialog option with its dialog on the next tick.
package noppes.npcs.client.gui.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.NoppesStringUtils;
import noppes.npcs.client.controllers.MusicController;
import noppes.npcs.constants.EnumOptionType;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.entity.EntityNPCInterface;

public class GuiDialogInteract extends GuiScreen {
    public EntityNPCInterface npc;
    protected EntityPlayer player;
    private Dialog dialog;
    /** The screen this one was opened from, or null. */
    private GuiScreen parent;
    /** The slot when the dialog shows the wheel, else an index into options; -1 none. */
    private int selected = -1;
    /** The slots shown, in order. */
    private List<Integer> options = new ArrayList<Integer>();

    public GuiDialogInteract(EntityNPCInterface npc, Dialog dialog) {
        Minecraft mc = Minecraft.func_71410_x();
        this.npc = npc;
        this.player = mc.field_71439_g;
        this.parent = mc.field_71462_r;
        appendDialog(dialog);
    }

    /** Shows that dialog. */
    public void appendDialog(Dialog dialog) {
        this.dialog = dialog;
        options.clear();
        options.addAll(dialog.options.keySet());
        if (dialog.sound != null && !dialog.sound.isEmpty()) MusicController.Instance.playSound(dialog.sound);
    }

    /** Sends the choice; the screen closes unless it leads to another dialog. */
    private void handleDialogSelection() {
        Minecraft mc = Minecraft.func_71410_x();
        mc.record.add("sent DialogSelected " + selected);
        Integer slot = dialog.showWheel || selected < 0 || selected >= options.size() ? selected : options.get(selected);
        final DialogOption option = dialog.options.get(slot);
        if (option == null || option.optionType != EnumOptionType.DialogOption || option.getDialog() == null) {
            mc.func_147108_a(null);
            return;
        }
        mc.fromServer.add(new Runnable() {
            public void run() {
                GuiScreen open = Minecraft.func_71410_x().field_71462_r;
                if (open instanceof GuiDialogInteract) ((GuiDialogInteract) open).appendDialog(option.getDialog());
            }
        });
    }

    /**
     * Empty here; CustomNPC+'s screen grabs or frees the mouse cursor.
     */
    protected void grabMouse(boolean grab) {
    }

    /** Esc and the inventory key close the screen. */
    @Override
    public void func_73869_a(char c, int key) {
        // Only Esc and the inventory key act here, and closing sends nothing; CustomNPC+'s screen
        // also moves and confirms the selection from the keyboard and tells the server the dialog
        // closed.
        if (key == 1 || key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) field_146297_k.func_147108_a(null);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        drawPlain(field_146289_q, field_146294_l, dialog, options, player, npc);
    }

    /** The dialog's text and its options as plain strings. */
    public static void drawPlain(FontRenderer font, int width, Dialog dialog, List<Integer> slots, Object... names) {
        int y = 10;
        for (String line : font.func_78271_c(NoppesStringUtils.formatText(dialog.text, names), width - 20)) {
            font.func_78276_b(line, 10, y, 0xFFFFFF);
            y += 10;
        }
        for (int i = 0; i < slots.size(); i++) {
            DialogOption o = dialog.options.get(slots.get(i));
            font.func_78276_b((i + 1) + ". " + o.title, 20, y += 10, o.optionColor);
        }
    }
}

/*
 * Swaps CustomNPC+ dialog screens for GuiEisenDialog as they open, and on every HUD frame installs
 * or removes EisenQuestTracker according to the current config. The private fields of the CNPC+
 * screens are found once by reflection in the static block. A field left null there turns off only
 * the path that needs it. onGuiOpen changes the event only after every check has passed, so any
 * early return or caught exception lets the native screen open unchanged.
 */
package com.welnoza.eisendialogos.client;

import com.welnoza.eisendialogos.EisenDialogosMod;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.Field;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import noppes.npcs.client.controllers.MusicController;
import noppes.npcs.client.gui.player.GuiDialogInteract;
import noppes.npcs.client.gui.player.modern.GuiModernDialogInteract;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.entity.EntityNPCInterface;

/**
 * Substitui a GUI de dialogo do CNPC+ (classica e, se configurado, a Modern)
 * pela GuiEisenDialog.
 *
 * <p>So trocamos a GUI se a nossa estiver pronta (GuiEisenDialog.READY); se
 * algo falhar, fica a nativa do CNPC+.
 */
public class ClientEvents {

    // GuiDialogInteract (classica)
    private static Field fClassicDialog;
    /**
     * A non-null value on an open classic screen makes onGuiOpen leave that screen to CustomNPC+.
     */
    private static Field fClassicParent;
    // GuiModernDialogInteract (do ModernGuiSystem)
    private static Field fModernDialog;

    static {
        // Each screen class has its own try block, so a failed classic lookup still lets the
        // modern lookup run, and the other way round.
        try {
            fClassicDialog = GuiDialogInteract.class.getDeclaredField("dialog");
            fClassicDialog.setAccessible(true);
            fClassicParent = GuiDialogInteract.class.getDeclaredField("parent");
            fClassicParent.setAccessible(true);
        } catch (Throwable t) {
            EisenDialogosMod.LOG.error("GuiDialogInteract sem os campos esperados", t);
        }
        try {
            fModernDialog = GuiModernDialogInteract.class.getDeclaredField("dialog");
            fModernDialog.setAccessible(true);
        } catch (Throwable t) {
            EisenDialogosMod.LOG.warn("GuiModernDialogInteract sem o campo 'dialog'; GUI moderna nao sera substituida");
        }
    }

    /**
     * LOW priority makes this run after handlers at NORMAL or higher priority, so it sees the
     * screen they leave in event.gui.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onGuiOpen(GuiOpenEvent event) {
        GuiScreen open = event.gui;
        // A null gui means a screen is closing, so there is nothing to replace.
        if (open == null || !DialogConfig.dialogoAtivado || !GuiEisenDialog.READY) return;

        try {
            // The checks below use ==, not instanceof, so subclasses of either CNPC+ screen never
            // match.
            Class<?> cls = open.getClass();
            EntityNPCInterface npc;
            Dialog dialog;

            // classica (so a classe exata; com parent aberto fica a do CNPC+)
            if (cls == GuiDialogInteract.class && fClassicDialog != null) {
                if (fClassicParent != null && fClassicParent.get(open) != null) return;
                npc = ((GuiDialogInteract) open).npc;
                dialog = (Dialog) fClassicDialog.get(open);
            }
            // Modern
            else if (cls == GuiModernDialogInteract.class && DialogConfig.substituirModerno && fModernDialog != null) {
                npc = ((GuiModernDialogInteract) open).npc;
                dialog = (Dialog) fModernDialog.get(open);
            } else {
                return;
            }

            if (npc == null || dialog == null) return;
            // Any sound named by the dialog is stopped through CustomNPC+'s MusicController before
            // the screen is swapped. An empty name skips the call.
            if (dialog.sound != null && !dialog.sound.isEmpty()) MusicController.Instance.stopSound(dialog.sound);

            // Assigning event.gui makes Forge open this screen in place of the one it was about to
            // show.
            event.gui = new GuiEisenDialog(npc, dialog);
        } catch (Throwable t) {
            EisenDialogosMod.LOG.error("Nao foi possivel substituir a GUI de dialogo; usando a do CNPC+", t);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onOverlay(RenderGameOverlayEvent.Post e) {
        // Post fires once for each HUD element; filtering on ALL makes the body run once per
        // frame.
        if (e.type != RenderGameOverlayEvent.ElementType.ALL) return;
        try {
            // Because the flag is read on every frame, a change made by /edialogos reload takes
            // effect on the next frame. Exceptions are swallowed so HUD rendering goes on.
            if (DialogConfig.trackerAtivado) EisenQuestTracker.install();
            else EisenQuestTracker.uninstall();
        } catch (Throwable ignored) {
        }
    }
}

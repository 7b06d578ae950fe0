/*
 * Checks that the mod turns on only on the client with CustomNPC+ present: there it writes its
 * config, takes /edialogos and swaps the classic dialog screen, and otherwise none of these
 * happen.
 */
package com.welnoza.eisendialogos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisendialogos.client.GuiEisenDialog;

import cpw.mods.fml.relauncher.Side;

import org.junit.Test;

import noppes.npcs.client.gui.player.GuiDialogInteract;

public class LoadingTest {

    @Test
    public void clientWithCustomNpcsWritesConfigAndRegistersHandlersAndCommand() throws Exception {
        // No config text was given, so largura=320 was written by the mod.
        Game g = Game.start(Side.CLIENT, true, null);
        assertTrue(g.cfgText().contains("largura=320"));
        assertTrue(g.command("/edialogos x"));
        g.mc.func_147108_a(new GuiDialogInteract(g.npc("Bulma", 2), Game.dialog("Oi")));
        assertTrue(g.mc.field_71462_r instanceof GuiEisenDialog);
    }

    @Test
    public void serverSideOrNoCustomNpcsLeavesTheModOff() throws Exception {
        // Both cases start with no file, so its absence shows the mod wrote nothing.
        for (Game g : new Game[]{Game.start(Side.SERVER, true, null), Game.start(Side.CLIENT, false, null)}) {
            assertFalse(g.cfg.exists());
            assertFalse(g.command("/edialogos reload"));
            g.mc.func_147108_a(new GuiDialogInteract(g.npc("Bulma", 2), Game.dialog("Oi")));
            assertEquals(GuiDialogInteract.class, g.mc.field_71462_r.getClass());
        }
    }
}

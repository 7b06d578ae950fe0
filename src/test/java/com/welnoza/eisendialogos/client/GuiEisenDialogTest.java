/*
 * Opens CustomNPC+ dialog screens on a fresh client, checks that GuiEisenDialog takes their place,
 * and works it with ticks, key codes and clicks. Results are read back as drawn strings and as the
 * DialogSelected packets logged as sent events. Text is typed out over ticks, paragraphs split by
 * a blank line become pages, and the options show on the last page.
 */
package com.welnoza.eisendialogos.client;

import static com.welnoza.eisendialogos.Game.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisendialogos.Game;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;

import org.junit.Test;

import noppes.npcs.client.gui.player.GuiDialogInteract;
import noppes.npcs.client.gui.player.modern.GuiModernDialogInteract;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.entity.EntityNPCInterface;

public class GuiEisenDialogTest {
    /**
     * Used where keys pick an option straight after open, with no reveal step first.
     */
    private static final String INSTANT = "dialogo {\nvelocidadeTexto=0\n}\n";
    /**
     * The blank line gives two pages: um, dois, tres, then quatro, cinco.
     */
    private static final String TWO_PAGES = "um\ndois\ntres\n\nquatro\ncinco";

    private Game g;
    private EntityNPCInterface npc;

    /** The server sends the dialog on CustomNPC+'s classic screen; a frame and a tick follow. */
    private void open(String config, Dialog d) throws Exception {
        // Each call starts a new client, replacing g and npc.
        g = Game.start(config);
        npc = g.npc("Bulma", 2);
        g.mc.func_147108_a(new GuiDialogInteract(npc, d));
        g.frame();
        g.ticks(1);
    }

    private void key(int... keys) {
        // Each code goes to field_71462_r's func_73869_a with char 0, so a screen must be open.
        for (int k : keys) g.mc.field_71462_r.func_73869_a((char) 0, k);
    }

    private String sent() {
        List<String> e = g.events();
        // The last logged event, read right after the key or click that should send a selection.
        return e.get(e.size() - 1);
    }

    @Test
    public void classicScreenBecomesEisenDialogWithItsNpcAndDialogAndItsSoundRestarted() throws Exception {
        Dialog d = dialog("Oi");
        d.sound = "npc.oi";
        g = Game.start("");
        npc = g.npc("Bulma", 2);
        g.mc.func_147108_a(new GuiDialogInteract(npc, d));
        assertSame(npc, ((GuiEisenDialog) g.mc.field_71462_r).npc);
        // The classic screen's play is followed by a stop and a new play for GuiEisenDialog.
        assertEquals(Arrays.asList("sound play npc.oi", "sound stop npc.oi", "sound play npc.oi"), g.events());
        g.frame();
        g.ticks(5);
        // Text is drawn upper-cased, so Oi appears as OI.
        assertTrue(g.frame().contains("OI"));
    }

    @Test
    public void swapLeavesParentedClassicModernWhenSetAndEverythingWhenOff() throws Exception {
        open("", dialog("Oi"));
        // A classic screen opened while this plain GuiScreen is current stays classic, yet the
        // modern one after it is still swapped.
        g.mc.func_147108_a(new GuiScreen());
        g.mc.func_147108_a(new GuiDialogInteract(npc, dialog("Oi")));
        assertEquals(GuiDialogInteract.class, g.mc.field_71462_r.getClass());
        g.mc.func_147108_a(new GuiModernDialogInteract(npc, dialog("Oi")));
        assertTrue(g.mc.field_71462_r instanceof GuiEisenDialog);

        // substituirModerno=false still swaps the classic screen but leaves the modern one;
        // ativado=false swaps neither.
        open("dialogo {\nsubstituirModerno=false\n}\n", dialog("Oi"));
        assertTrue(g.mc.field_71462_r instanceof GuiEisenDialog);
        g.mc.func_147108_a(new GuiModernDialogInteract(npc, dialog("Oi")));
        assertEquals(GuiModernDialogInteract.class, g.mc.field_71462_r.getClass());

        open("dialogo {\nativado=false\n}\n", dialog("Oi"));
        assertEquals(GuiDialogInteract.class, g.mc.field_71462_r.getClass());
    }

    @Test
    public void paragraphsArePagedAndTypedOutWithTheSkipTabUntilDone() throws Exception {
        open("", dialog(TWO_PAGES, "Tchau"));
        // After the open tick plus 3 only UM and DOIS are out; 20 more finish page 1, yet the skip
        // tab stays and TCHAU waits for page 2.
        g.ticks(3);
        List<String> t = g.frame();
        assertTrue(t.containsAll(Arrays.asList("1/2", "UM", "DOIS", "\u00a77TAB \u00a7rPULAR \u00bb")));
        assertFalse(t.contains("TRES"));
        g.ticks(20);
        t = g.frame();
        assertTrue(t.containsAll(Arrays.asList("UM", "DOIS", "TRES", "\u00a77TAB \u00a7rPULAR \u00bb")));
        assertFalse(t.contains("QUATRO") || t.contains("TCHAU"));
        key(28);
        g.ticks(20);
        t = g.frame();
        assertTrue(t.containsAll(Arrays.asList("2/2", "QUATRO", "CINCO", "TCHAU")));
        assertFalse(t.contains("UM") || t.contains("\u00a77TAB \u00a7rPULAR \u00bb"));
    }

    @Test
    public void cutOptionEndsInDotsAndHoverDrawsTheWholeTitle() throws Exception {
        open("dialogo {\nopcoesLongas=cortar\nvelocidadeTexto=0\n}\n", dialog("Oi", "Uma opcao longa demais da conta", "Curta"));
        List<String> t = g.frame();
        assertFalse(t.contains("UMA OPCAO LONGA DEMAIS DA CONTA"));
        FontRenderer.Text cut = g.text("UMA OPCAO LONGA DEMAIS...");
        g.mc.mouseX = cut.x;
        // Pointing two pixels below the cut text's y draws the full title.
        g.mc.mouseY = cut.y + 2;
        assertTrue(g.frame().contains("UMA OPCAO LONGA DEMAIS DA CONTA"));
    }

    @Test
    public void enterRevealsThenTurnsThePageThenChoosesTheHighlight() throws Exception {
        open("", dialog(TWO_PAGES, "Tchau", "Fica"));
        // The first key 28 reveals the rest of page 1, the second turns to page 2 before it is
        // typed, the third reveals page 2.
        key(28);
        assertTrue(g.frame().contains("TRES"));
        key(28);
        List<String> t = g.frame();
        assertTrue(t.contains("2/2") && !t.contains("QUATRO"));
        key(28);
        assertTrue(g.frame().contains("CINCO"));
        // Three key-208 presses, then key 28, send option 1, Fica, and close the screen.
        key(208, 208, 208, 28);
        assertEquals("sent DialogSelected 1", sent());
        assertNull(g.mc.field_71462_r);

        open(INSTANT, dialog("Oi", "A", "B", "C"));
        // Key 4 picks the third option, index 2.
        key(4);
        assertEquals("sent DialogSelected 2", sent());
    }

    @Test
    public void skipKeyAndRightClickRevealTheLastPage() throws Exception {
        for (boolean rightClick : new boolean[]{false, true}) {
            open("", dialog(TWO_PAGES, "Tchau"));
            // Button 1 at 0,0 or key 15, the teclaPular default, jumps straight to the complete
            // last page.
            if (rightClick) g.mc.click(0, 0, 1);
            else key(15);
            assertTrue(g.frame().containsAll(Arrays.asList("2/2", "QUATRO", "CINCO", "TCHAU")));
        }
    }

    @Test
    public void wheelSendsTheSlotElseTheIndexAndNoOptionsSendsMinusOneAndCloses() throws Exception {
        for (boolean wheel : new boolean[]{true, false}) {
            Dialog d = dialog("Oi");
            d.showWheel = wheel;
            // Options sit at slots 3 and 7: key 3 sends the slot, 7, with showWheel, else the
            // position, 1.
            d.options.put(3, new DialogOption("A", null));
            d.options.put(7, new DialogOption("B", null));
            open(INSTANT, d);
            key(3);
            assertEquals(wheel ? "sent DialogSelected 7" : "sent DialogSelected 1", sent());
        }
        open(INSTANT, dialog("Fim"));
        key(28);
        assertEquals("sent DialogSelected -1", sent());
        assertNull(g.mc.field_71462_r);
    }

    @Test
    public void clickedDialogOptionWaitsThenShowsTheNextDialogFromItsStart() throws Exception {
        open("", dialog("Oi", "Tchau", "Mais->Conta mais"));
        // This first click reveals the text so MAIS is drawn in the next frame.
        g.mc.click(0, 0, 0);
        g.frame();
        FontRenderer.Text mais = g.text("MAIS");
        g.mc.click(mais.x, mais.y + 2, 0);
        assertEquals("sent DialogSelected 1", sent());
        // An option leading to another dialog keeps GuiEisenDialog open and hides the options; the
        // next text shows after more than one tick but within eleven.
        assertTrue(g.mc.field_71462_r instanceof GuiEisenDialog);
        assertFalse(g.frame().contains("MAIS"));
        g.ticks(1);
        assertFalse(g.frame().contains("CONTA MAIS"));
        g.ticks(10);
        assertTrue(g.frame().contains("CONTA MAIS"));
    }
}

package com.welnoza.eisendialogos.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welnoza.eisendialogos.Game;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import noppes.npcs.controllers.data.MarkData;
import noppes.npcs.entity.EntityNPCInterface;

public class SpeechBubblesTest {
    private static final String BALAO = "texture eisendialogos:textures/gui/balao.png";
    private static final List<String> NONE = Collections.emptyList();

    private Game g;

    /**
     * Adds one MarkData mark of the given type and availability to a new NPC.
     */
    private EntityNPCInterface npc(String name, double distance, int mark, boolean available) {
        EntityNPCInterface npc = g.npc(name, distance);
        MarkData.Mark m = new MarkData.Mark(mark);
        m.availability.available = available;
        MarkData.get(npc).marks.add(m);
        return npc;
    }

    /** Starts the client; with player data, a tick delivers the player's CustomNPC+ data. */
    private void start(String config, boolean playerData) throws Exception {
        g = Game.start(config);
        // Without this tick marca mode leaves marks alone, as the names check's second half shows.
        if (playerData) g.ticks(1);
    }

    @Test
    public void markModeBubbleTakesThePlaceOfAnAvailableMarkAndPutsItBack() throws Exception {
        start("", true);
        EntityNPCInterface a = npc("A", 5, 1, true);
        List<MarkData.Mark> marks = MarkData.get(a).marks;
        npc("B", 5, 0, true);
        npc("C", 5, 1, false);
        Map<String, List<String>> w = frame();
        // A, type 1 and available, shows only the bubble; B's type 0 and C's unavailable mark stay
        // marks.
        assertEquals(Arrays.asList(BALAO), w.get("A"));
        assertEquals(Arrays.asList("[mark 0]"), w.get("B"));
        assertEquals(Arrays.asList("[mark 1]"), w.get("C"));
        // A holds the same marks list after the frame.
        assertSame(marks, MarkData.get(a).marks);

        start("balao {\nsubstituirMarca=false\n}\n", true);
        npc("A", 5, 1, true);
        // With substituirMarca=false the mark stays and the bubble is drawn after it.
        assertEquals(Arrays.asList("[mark 1]", BALAO), frame().get("A"));
    }

    @Test
    public void allModeWithinTheRadiusAndVisibleOnlyAndNoneWhenOff() throws Exception {
        start("balao {\nmodo=todos\n}\n", true);
        g.npc("Near", 31);
        g.npc("Far", 33);
        g.npc("Hidden", 2).invisible = true;
        Map<String, List<String>> w = frame();
        assertEquals(Arrays.asList(BALAO), w.get("Near"));
        // Near at 31 gets a bubble and Far at 33 none, so the radius lies between them; an
        // invisible NPC gets none.
        assertEquals(NONE, w.get("Far"));
        assertEquals(NONE, w.get("Hidden"));

        start("balao {\nmodo=todos\nativado=false\n}\n", true);
        g.npc("Near", 3);
        assertEquals(NONE, frame().get("Near"));
    }

    @Test
    public void namesListMatchesWithoutColoursOrCaseInAnyMode() throws Exception {
        start("balao {\nmodo=nomes\nnomes=mestre kame\n}\n", true);
        // The §a colour code and upper case are ignored when matching.
        g.npc("\u00a7aMestre KAME", 3);
        npc("Bulma", 3, 1, true);
        Map<String, List<String>> w = frame();
        assertEquals(Arrays.asList(BALAO), w.get("\u00a7aMestre KAME"));
        assertEquals(Arrays.asList("[mark 1]"), w.get("Bulma"));

        // No player data tick here, so Bulma keeps her mark, yet the name list still gives a
        // bubble.
        start("balao {\nnomes=mestre kame\n}\n", false);
        g.npc("Mestre Kame", 3);
        npc("Bulma", 3, 1, true);
        w = frame();
        assertEquals(Arrays.asList(BALAO), w.get("Mestre Kame"));
        assertEquals(Arrays.asList("[mark 1]"), w.get("Bulma"));
    }

    private Map<String, List<String>> frame() {
        g.frame();
        return g.world();
    }
}

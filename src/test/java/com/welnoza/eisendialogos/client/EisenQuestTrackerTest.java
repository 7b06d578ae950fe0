/*
 * Checks the mod's quest tracker, which takes the place of CustomNPC+'s QuestTracker HUD component
 * on the first drawn frame. Each check feeds the component quest NBT as the server would and reads
 * the strings the next frame draws. Turning the tracker off and reloading gives the original
 * component back, still holding the loaded quest.
 */
package com.welnoza.eisendialogos.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisendialogos.Game;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.junit.Test;

import noppes.npcs.client.gui.hud.ClientHudManager;
import noppes.npcs.client.gui.hud.EnumHudComponent;
import noppes.npcs.client.gui.hud.GuiHudEditor;
import noppes.npcs.client.gui.hud.HudComponent;
import noppes.npcs.client.gui.hud.QuestTrackingComponent;

public class EisenQuestTrackerTest {
    private Game g;

    /**
     * Looked up on every call, since installing or removing the tracker replaces the map entry.
     */
    private static HudComponent hud(EnumHudComponent type) {
        return ClientHudManager.getInstance().getHudComponents().get(type);
    }

    /** What the server sends for a quest; no turn-in NPC makes it instant. */
    private static NBTTagCompound quest(String name, String turnIn, String... objectives) {
        NBTTagCompound quest = new NBTTagCompound();
        quest.func_74778_a("Title", name);
        NBTTagCompound data = new NBTTagCompound();
        data.func_74782_a("Quest", quest);
        data.func_74778_a("CategoryName", "Saga");
        NBTTagList list = new NBTTagList();
        for (String o : objectives) list.func_74742_a(o);
        data.func_74782_a("ObjectiveList", list);
        data.func_74778_a("TurnInNPC", turnIn);
        data.func_74757_a("Instant", turnIn.isEmpty());
        return data;
    }

    /** Starts the client (its first frame installs the tracker), sends the quest, draws a frame. */
    private List<String> show(String config, NBTTagCompound quest) throws Exception {
        g = Game.start(config);
        // hud() is called after this frame, so the data reaches the installed tracker rather than
        // the component it replaced.
        g.frame();
        hud(EnumHudComponent.QuestTracker).loadData(quest);
        return g.frame();
    }

    @Test
    public void installKeepsEnabledAndTurningItOffGivesBackCustomNpcsTrackerWithTheData() throws Exception {
        g = Game.start("");
        // Disabled before the first frame; the asserts below show the swap keeps that flag.
        hud(EnumHudComponent.QuestTracker).enabled = false;
        g.frame();
        assertTrue(hud(EnumHudComponent.QuestTracker) instanceof EisenQuestTracker);
        assertFalse(hud(EnumHudComponent.QuestTracker).enabled);
        hud(EnumHudComponent.QuestTracker).enabled = true;
        hud(EnumHudComponent.QuestTracker).loadData(quest("Retorno (2/4)", "Bulma", "Clone Baki: 4/5"));
        // The replace text includes the comment that follows ativado=true, so only that category's
        // switch flips and not the other ativado keys.
        Files.write(g.cfg.toPath(), g.cfgText().replace("ativado=true\n\n    # Texto em MAIUSCULAS", "ativado=false\n\n    # Texto em MAIUSCULAS")
                .getBytes(StandardCharsets.UTF_8));
        g.command("/edialogos reload");
        g.frame();
        assertEquals(QuestTrackingComponent.class, hud(EnumHudComponent.QuestTracker).getClass());
        assertTrue(hud(EnumHudComponent.QuestTracker).enabled);
        // CustomNPC+'s own format, drawing the quest that was loaded into the mod's tracker before
        // the reload.
        assertEquals(Arrays.asList("Quest: Retorno (2/4)", "- Clone Baki: 4/5"), g.frame());
    }

    @Test
    public void stageAndObjectivesWithTheirStateProgressAndSuffixes() throws Exception {
        // From these the tracker draws RETORNO and ETAPA 2 DE 4 for the (2/4) title, 80% for 4/5,
        // the (read) objective without its suffix and under §m, and KEY for Key Not Found, all
        // upper-cased.
        NBTTagCompound q = quest("Retorno (2/4)", "Bulma", "Clone Baki: 4/5", "Talk to Bulma (read)", "Key Not Found");
        List<String> t = show("", q);
        assertTrue(t.containsAll(Arrays.asList("RETORNO", "ETAPA 2 DE 4", "CLONE BAKI: 4/5", "80%", "\u00a7mTALK TO BULMA", "KEY")));
        // With traduzirObjetivos=false the suffixes stay as written.
        t = show("rastreador {\ntraduzirObjetivos=false\n}\n", q);
        assertTrue(t.containsAll(Arrays.asList("\u00a7mTALK TO BULMA (READ)", "KEY NOT FOUND")));
    }

    @Test
    public void turnInLineWithTheDistanceToTheNpcElseToTheCompassMark() throws Exception {
        g = Game.start("");
        g.npc("Bulma", 5);
        g.frame();
        hud(EnumHudComponent.QuestTracker).loadData(quest("Retorno", "Bulma"));
        // FALE COM BULMA comes from the textoEntregar default Fale com %s; 5M is the NPC's
        // distance of 5.
        assertTrue(g.frame().containsAll(Arrays.asList("FALE COM BULMA", "5M")));

        NBTTagCompound mark = new NBTTagCompound();
        mark.func_74768_a("X", 6);
        mark.func_74768_a("Z", 8);
        NBTTagList marks = new NBTTagList();
        marks.func_74742_a(mark);
        NBTTagCompound compass = new NBTTagCompound();
        compass.func_74782_a("Marks", marks);
        // A new client with no NPC named Bulma, so the distance comes from the compass mark.
        g = Game.start("");
        g.frame();
        hud(EnumHudComponent.QuestCompass).loadData(compass);
        hud(EnumHudComponent.QuestTracker).loadData(quest("Retorno", "Bulma"));
        // X 6, Z 8 lies 10 from the origin, since 6² + 8² = 100.
        assertTrue(g.frame().contains("10M"));
    }

    @Test
    public void instantQuestShowsTheAutomaticLineOnlyWhenSet() throws Exception {
        // By default an instant quest draws only category and title, with no objective or turn-in
        // line.
        assertEquals(Arrays.asList("SAGA", "RETORNO"), show("", quest("Retorno", "")));
        assertTrue(show("rastreador {\ntextoAutomatico=Automatica\n}\n", quest("Retorno", "")).contains("AUTOMATICA"));
    }

    @Test
    public void previewShowsWithHudtesteAndInTheHudEditor() throws Exception {
        g = Game.start("");
        g.frame();
        g.command("/edialogos hudteste");
        // hudteste draws a fixed sample quest with no data loaded.
        assertTrue(g.frame().containsAll(Arrays.asList("O MENINO DO MONTE PAOZU", "ETAPA 3 DE 3", "5M")));
        g.command("/edialogos hudteste");
        // No quest was loaded, so once the preview is off nothing is drawn.
        assertEquals(Arrays.asList(), g.frame());
        g.mc.func_147108_a(new GuiHudEditor());
        assertTrue(g.frame().contains("O MENINO DO MONTE PAOZU"));
        // Closing the editor through func_147108_a(null) must clear isEditting on the tracker.
        g.mc.func_147108_a(null);
        assertFalse(hud(EnumHudComponent.QuestTracker).isEditting);
    }
}

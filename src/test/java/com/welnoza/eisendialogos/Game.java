/*
 * Launches a client through Main.launch with EisenDialogosMod and a config file in a fresh temp
 * folder, then drives it with typed commands, ticks, drawn frames, NPCs placed in the world and
 * dialogs to show. Draws and events both land in mc.record. frame() clears it before drawing, and
 * text(), events() and world() read whatever it holds at that moment, so they reflect the last
 * frame plus anything logged after it.
 */
package com.welnoza.eisendialogos;

import com.welnoza.eisendialogos.client.EisenQuestTracker;

import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.ClientCommandHandler;

import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.entity.EntityNPCInterface;

/** The stand-in client started with the mod as the launcher does, and what its frames drew. */
public final class Game {
    public final Minecraft mc;
    /**
     * Path of the mod's config file; it exists after launch only if a text was written before it
     * or the mod wrote it while loading.
     */
    public final File cfg;

    private Game(Minecraft mc, File cfg) {
        this.mc = mc;
        this.cfg = cfg;
    }

    /** A client with CustomNPC+ whose config file holds these categories (current version). */
    public static Game start(String config) throws Exception {
        // The geral block marks the file as version 2, so the dialogo values a config sets are
        // kept instead of being reset to defaults as with versaoConfig=1.
        return start(Side.CLIENT, true, "geral {\nversaoConfig=2\n}\n" + config);
    }

    /** Config null: no file before the start. */
    public static Game start(Side side, boolean customNpcs, String config) throws Exception {
        // A new folder per call, so no earlier start's config is read.
        File dir = Files.createTempDirectory("edialogos").toFile();
        File cfg = new File(dir, "eisendialogos.cfg");
        if (config != null) Files.write(cfg.toPath(), config.getBytes(StandardCharsets.UTF_8));
        // demo is static and hudteste toggles it, so it is cleared before each launch.
        EisenQuestTracker.demo = false;
        Game g = new Game(Main.launch(side, customNpcs, dir, EisenDialogosMod.class), cfg);
        // The pointer starts at 0,0, so nothing is hovered until a test moves it.
        g.mc.mouseX = g.mc.mouseY = 0;
        return g;
    }

    public String cfgText() throws IOException {
        return new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
    }

    /** Types a chat line; false when no client command took it. */
    public boolean command(String line) {
        return ClientCommandHandler.instance.executeCommand(mc.field_71439_g, line);
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    /** Draws a frame; returns the strings it drew. */
    public List<String> frame() {
        // Cleared first so the list holds only this frame's draws; events logged since the
        // previous frame go with it.
        mc.record.clear();
        mc.frame(0);
        List<String> out = new ArrayList<String>();
        for (Object o : mc.record) if (o instanceof FontRenderer.Text) out.add(((FontRenderer.Text) o).text);
        return out;
    }

    /** The last frame's entry drawing exactly this string. */
    public FontRenderer.Text text(String s) {
        // Reads whatever the record holds, normally the last frame; the error prints the whole
        // record.
        for (Object o : mc.record) if (o instanceof FontRenderer.Text && ((FontRenderer.Text) o).text.equals(s)) return (FontRenderer.Text) o;
        throw new AssertionError("not drawn: " + s + " in " + mc.record);
    }

    /** The record's "chat ...", "sent ..." and "sound ..." entries since it was last cleared. */
    public List<String> events() {
        List<String> out = new ArrayList<String>();
        for (Object o : mc.record) if (String.valueOf(o).matches("(chat|sent|sound) .*")) out.add((String) o);
        return out;
    }

    /** What the last frame drew over each entity: texture binds and strings, by entity name. */
    public Map<String, List<String>> world() {
        Map<String, List<String>> out = new LinkedHashMap<String, List<String>>();
        List<String> cur = null;
        for (Object o : mc.record) {
            String s = o instanceof FontRenderer.Text ? ((FontRenderer.Text) o).text : String.valueOf(o);
            // Each "entity NAME" entry opens a new list that takes the later entries until the
            // next entity; entries before the first entity and Tessellator shapes are dropped. For
            // example entity A, a shape, texture X gives {A: [texture X]}. A name seen twice keeps
            // only its last list.
            if (s.startsWith("entity ")) out.put(s.substring(7), cur = new ArrayList<String>());
            else if (cur != null && !(o instanceof net.minecraft.client.renderer.Tessellator.Shape)) cur.add(s);
        }
        return out;
    }

    public EntityNPCInterface npc(String name, double distance) {
        EntityNPCInterface npc = new EntityNPCInterface(name);
        // The distance goes into field_70165_t with field_70163_u at 64; the tracker reads it
        // back, so 5 is shown as 5M.
        npc.field_70165_t = distance;
        npc.field_70163_u = 64;
        mc.field_71441_e.field_72996_f.add(npc);
        return npc;
    }

    /** A dialog; an option "TITLE->TEXT" leads to a dialog with that text, any other quits. */
    public static Dialog dialog(String text, String... options) {
        Dialog d = new Dialog();
        d.text = text;
        for (int i = 0; i < options.length; i++) {
            // Only the part after the first "->" becomes the next dialog's text, and that dialog
            // has no options; options are keyed 0, 1, 2 in the order given.
            String[] o = options[i].split("->");
            d.options.put(i, new DialogOption(o[0], o.length > 1 ? dialog(o[1]) : null));
        }
        return d;
    }
}

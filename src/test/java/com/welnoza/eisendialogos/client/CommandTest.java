/*
 * Drives /edialogos through ClientCommandHandler and checks its reload, its hudteste toggle, its
 * usage line for anything else and its tab completion of the first word.
 */
package com.welnoza.eisendialogos.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welnoza.eisendialogos.Game;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import net.minecraftforge.client.ClientCommandHandler;

import org.junit.Test;

public class CommandTest {

    @Test
    public void reloadRereadsTheEditedFile() throws Exception {
        // start(String) marks the file as current, so 300 and then 400 are kept rather than reset
        // to the default.
        Game g = Game.start("dialogo {\nlargura=300\n}\n");
        Files.write(g.cfg.toPath(), g.cfgText().replace("largura=300", "largura=400").getBytes(StandardCharsets.UTF_8));
        g.command("/edialogos reload");
        assertEquals(400, DialogConfig.larguraDialogo);
        assertEquals(Arrays.asList("chat \u00a76[EisenDialogos]\u00a7r config recarregada."), g.events());
    }

    @Test
    public void hudtesteTogglesTheDemoAndOtherWordsPrintTheUsage() throws Exception {
        Game g = Game.start("");
        g.command("/edialogos hudteste");
        assertEquals(true, EisenQuestTracker.demo);
        // Upper case toggles too, so the word is matched without regard to case.
        g.command("/edialogos HUDTESTE");
        assertEquals(false, EisenQuestTracker.demo);
        // An unknown word and no word each print the usage line once.
        g.command("/edialogos x");
        g.command("/edialogos");
        assertEquals(Arrays.asList(
                "chat \u00a76[EisenDialogos]\u00a7r painel de teste \u00a7aligado\u00a7r.",
                "chat \u00a76[EisenDialogos]\u00a7r painel de teste \u00a7cdesligado\u00a7r.",
                "chat \u00a76[EisenDialogos]\u00a7r /edialogos <reload|hudteste>",
                "chat \u00a76[EisenDialogos]\u00a7r /edialogos <reload|hudteste>"), g.events());
    }

    @Test
    public void tabCompletesTheFirstArgumentOnly() throws Exception {
        Game g = Game.start("");
        ClientCommandHandler h = ClientCommandHandler.instance;
        assertEquals(Collections.singletonList("reload"), h.complete(g.mc.field_71439_g, "/edialogos r"));
        // Only words starting with the typed prefix are offered; an empty prefix gives both,
        // reload first.
        assertEquals(Arrays.asList("reload", "hudteste"), h.complete(g.mc.field_71439_g, "/edialogos "));
        // A second argument gets null, not an empty list.
        assertNull(h.complete(g.mc.field_71439_g, "/edialogos reload r"));
    }
}

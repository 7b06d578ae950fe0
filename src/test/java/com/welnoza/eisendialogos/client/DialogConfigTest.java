/*
 * Loads configs through Game.start and reads the parsed values from DialogConfig's static fields:
 * defaults for a new file, clamping to bounds, the accepted colour forms, the reset of older files
 * and the cleaning of the name list.
 */
package com.welnoza.eisendialogos.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisendialogos.Game;

import cpw.mods.fml.relauncher.Side;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DialogConfigTest {

    @Test
    public void freshFileGetsEveryDefault() throws Exception {
        Game g = Game.start(Side.CLIENT, true, null);
        assertEquals(320, DialogConfig.larguraDialogo);
        assertEquals(0xFFF2780C, DialogConfig.corBorda);
        assertEquals(0xD0101014, DialogConfig.corFundo);
        assertEquals(15, DialogConfig.teclaPular);
        assertEquals("marca", DialogConfig.balaoModo);
        String text = g.cfgText();
        assertTrue(text.contains("versaoConfig=2"));
        assertTrue(text.contains("corBorda=FFF2780C"));
        assertTrue(text.contains("textoEntregar=Fale com %s"));
    }

    @Test
    public void valuesOutsideTheRangeReadAsTheBound() throws Exception {
        // 5000 clamps down to 2000, -3 up to 0 and the tracker's 10 up to 80, so each field has
        // its own bounds.
        Game.start("dialogo {\nlargura=5000\nvelocidadeTexto=-3\n}\nrastreador {\nlargura=10\n}\n");
        assertEquals(2000, DialogConfig.larguraDialogo);
        assertEquals(0f, DialogConfig.velocidadeTexto, 0f);
        assertEquals(80, DialogConfig.trackerLargura);
    }

    @Test
    public void coloursInEachWrittenForm() throws Exception {
        // Six hex digits, with or without #, gain an opaque FF alpha; eight digits after 0x keep
        // their own alpha; a name such as laranja maps to a fixed value.
        Game.start("dialogo {\ncorBorda=#00FF00\ncorFundo=0x80112233\ncorTexto=112233\ncorNome=laranja\n}\n");
        assertEquals(0xFF00FF00, DialogConfig.corBorda);
        assertEquals(0x80112233, DialogConfig.corFundo);
        assertEquals(0xFF112233, DialogConfig.corTexto);
        assertEquals(0xFF1A0C02, DialogConfig.corNome);
    }

    @Test
    public void olderVersionGetsDialogDefaultsBackAndKeepsTheTracker() throws Exception {
        // versaoConfig=1 resets only the dialogo category: its largura returns to 320 and the file
        // is rewritten, while rastreador keeps 200.
        Game g = Game.start(Side.CLIENT, true,
                "geral {\nversaoConfig=1\n}\ndialogo {\nlargura=500\n}\nrastreador {\nlargura=200\n}\n");
        assertEquals(320, DialogConfig.larguraDialogo);
        assertEquals(200, DialogConfig.trackerLargura);
        assertTrue(g.cfgText().contains("versaoConfig=2"));
        assertTrue(g.cfgText().contains("largura=320"));
    }

    @Test
    public void namesAreTrimmedLowercasedAndBlanksDropped() throws Exception {
        // Split on commas, each piece trimmed and lowercased; the empty piece between the two
        // commas is dropped.
        Game.start("balao {\nnomes= Guard ,, BULMA,Mestre Kame \n}\n");
        assertEquals(new HashSet<String>(Arrays.asList("guard", "bulma", "mestre kame")), DialogConfig.balaoNomes);
    }
}

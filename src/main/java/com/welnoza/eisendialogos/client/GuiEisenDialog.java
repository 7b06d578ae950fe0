package com.welnoza.eisendialogos.client;

import com.welnoza.eisendialogos.EisenDialogosMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import noppes.npcs.NoppesStringUtils;
import noppes.npcs.client.gui.player.GuiDialogInteract;
import noppes.npcs.constants.EnumOptionType;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.entity.EntityNPCInterface;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Interface de dialogo (formas hexagonais + efeito de maquina de escrever), com
 * paginacao do texto do dialogo.
 *
 * <p>Herda de {@link GuiDialogInteract} para reaproveitar a logica de execucao
 * do dialogo e so substitui a camada visual ({@link #func_73863_a}) e a entrada.
 *
 * <p>Os campos {@code selected} e {@code options} e o metodo
 * {@code handleDialogSelection} do CustomNPC+ nao sao publicos; o acesso e feito
 * por reflexao com {@code setAccessible} em um bloco estatico. Se algum deles nao
 * existir na versao instalada, {@link #READY} fica false.
 */
public class GuiEisenDialog extends GuiDialogInteract {

    /** Textura da decoracao opcional "nuvem". */
    private static final ResourceLocation NUVEM = new ResourceLocation("eisendialogos",
            "textures/gui/nuvem.png");
    private static final ResourceLocation SHURIKEN = new ResourceLocation("eisendialogos",
            "textures/gui/shuriken.png");

    // -------- mapeamento por reflexao da interface do CNPC+ --------
    private static Field fSelected;
    private static Field fOptions;
    private static Method mHandleSelection;
    /** true se todo o acesso acima resolveu; senao o dialogo padrao do CNPC e mantido. */
    public static final boolean READY;

    static {
        boolean ok;
        try {
            fSelected = GuiDialogInteract.class.getDeclaredField("selected");
            fSelected.setAccessible(true);
            fOptions = GuiDialogInteract.class.getDeclaredField("options");
            fOptions.setAccessible(true);
            mHandleSelection = GuiDialogInteract.class.getDeclaredMethod("handleDialogSelection");
            mHandleSelection.setAccessible(true);
            ok = true;
        } catch (Throwable t) {
            EisenDialogosMod.LOG.error("Versao do CustomNPC+ incompativel (GuiDialogInteract mudou); "
                    + "dialogo do CNPC mantido.", t);
            ok = false;
        }
        // READY is assigned once, after the try/catch, because a static final field cannot be
        // assigned in both the try and the catch; the local ok carries the result out.
        READY = ok;
    }

    // ------------------------------------------------------------------ estado
    /** Dialogo atual (appendDialog pode encadear outro dialogo). */
    private Dialog current;
    /** Ids das opcoes disponiveis, na ordem de exibicao; lidos a cada appendDialog. */
    private List<Integer> optionSlots;

    /** Texto formatado em linhas (cores do CNPC convertidas). Null = remontar layout. */
    private List<String> lines;
    /** Texto dividido em paginas. So a pagina atual e exibida. */
    private List<List<String>> pages;
    private int page;
    /** Maior contagem de linhas entre todas as paginas (para o painel nao "pular"). */
    private int maxPageLines;
    /** Largura para a qual o layout foi montado (reflui se a janela mudar). */
    private int layoutWidth;
    /** Soma dos caracteres visiveis da pagina atual (alvo do typewriter). */
    private int totalChars;
    /**
     * This is a fractional count of revealed characters, so speeds below 1 per tick still
     * accumulate.
     */
    private float typed;
    /** Enquanto true, o jogador ja escolheu e aguarda o proximo appendDialog. */
    private boolean waiting;
    /** Indice do destaque pelo teclado. */
    private int keySel;
    /** Indice da opcao sob o mouse (-1 = nenhuma). */
    private int hover;
    /** true quando o mouse esta sobre o botao "pular". */
    private boolean skipHover;

    /** Linhas de cada opcao (ja quebradas ou cortadas). */
    private List<List<String>> optLines;
    /**
     * These are y offsets relative to the start of the option block; optTotalH includes each
     * option's trailing gap.
     */
    private int[] optTops;
    private int optTotalH;
    private int optIndent;
    /** Titulo completo de cada opcao (para o tooltip de "cortar"). */
    private List<String> optFull;
    /**
     * True for each option whose title was trimmed in the "cortar" mode.
     */
    private boolean[] optCut;

    /** Altura de uma linha e o respiro entre opcoes. */
    private static final int OPT_LINE_H = 10;
    private static final int OPT_GAP = 3;

    public GuiEisenDialog(EntityNPCInterface npc, Dialog dialog) {
        super(npc, dialog);
    }

    @Override
    public void appendDialog(Dialog dialog) {
        // Novo dialogo: rele as opcoes e reinicia layout, pagina e typewriter.
        super.appendDialog(dialog);
        // super.appendDialog runs first so that the superclass options field already holds the new
        // dialog's slots when readOptions reads it.
        current = dialog;
        optionSlots = readOptions();
        lines = null;
        page = 0;
        typed = 0;
        waiting = false;
        keySel = 0;
        hover = -1;
        grabMouse(false);
    }

    @SuppressWarnings("unchecked")
    private List<Integer> readOptions() {
        try {
            List<Integer> l = (List<Integer>) fOptions.get(this);
            // The list is copied so later changes to the superclass list do not alter the
            // displayed order; null becomes an empty list.
            return l == null ? Collections.<Integer>emptyList() : new ArrayList<Integer>(l);
        } catch (Exception e) {
            // Any reflection failure yields no options, so confirming then sends -1 through
            // choose.
            return Collections.emptyList();
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        grabMouse(false);
        // Clearing lines forces the next draw to rebuild the layout.
        lines = null; // remonta o layout para a nova resolucao
    }

    // ---------------------------------------------------------- logica/input
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Typing waits for the first layout, because totalChars is not yet valid, and stops while
        // waiting for a reply.
        if (lines == null || waiting) return;
        // Avanca o typewriter por tick; velocidade <= 0 revela tudo de uma vez.
        float speed = DialogConfig.velocidadeTexto;
        // The speed is characters per tick. For example, at 0.5 a 40-character page takes 80
        // ticks.
        typed = speed <= 0 ? totalChars : Math.min(totalChars, typed + speed);
    }

    /** Pagina atual revelada por completo. */
    private boolean pageDone() { return lines != null && typed >= totalChars; }

    /** Esta na ultima pagina. */
    private boolean lastPage() { return pages == null || page >= pages.size() - 1; }

    /** Acabou a leitura toda (ultima pagina por completo). */
    private boolean textDone() { return pageDone() && lastPage(); }

    /** Vai para a pagina indicada (0-based), zerando a contagem do typewriter. */
    private void setPage(int p) {
        // The page is clamped into range, so a stale page index after a reflow lands on the last
        // page.
        page = Math.max(0, Math.min(pages.size() - 1, p));
        int n = 0;
        for (String l : pages.get(page)) n += Draw.visibleLength(l);
        totalChars = n;
        // So anima a digitacao quando ela e habilitada; senao mostra de uma vez.
        typed = DialogConfig.velocidadeTexto <= 0 ? n : 0;
    }

    // ------------------------------------------------------------ layout
    private void rebuild(int textWidth) {
        String text = current == null ? "" : current.text;
        try {
            // If placeholder formatting fails, the unformatted text is shown.
            text = NoppesStringUtils.formatText(text, new Object[]{player, npc});
        } catch (Throwable ignored) {
        }
        // Carriage returns are removed before wrapping so they are not drawn as characters.
        text = Draw.upper(Draw.colors(text).replace("\r", ""), DialogConfig.dialogoMaiusculas);
        lines = new ArrayList<String>(field_146289_q.func_78271_c(text, textWidth));
        // Pages are at least one line long; with n of 0, paginate would start a new empty page
        // before every line.
        pages = paginate(lines, Math.max(1, DialogConfig.linhasPorPagina));

        maxPageLines = 0;
        for (List<String> pg : pages) maxPageLines = Math.max(maxPageLines, pg.size());
        layoutWidth = textWidth;
        buildOptionLines(textWidth);

        // setPage resets typed, so progress is saved and clamped to restore the typewriter after a
        // reflow. For example, 30 typed against a new total of 25 becomes 25.
        float keep = typed;
        setPage(page);                                              // recalcula totalChars da MESMA pagina
        typed = Math.min(keep, totalChars);
    }

    private void buildOptionLines(int textWidth) {
        List<Integer> opts = optionSlots == null ? Collections.<Integer>emptyList() : optionSlots;
        boolean numbered = opts.size() > 1;
        // The indent reserves room for the widest single-digit prefix; numbers appear only with
        // more than one option.
        optIndent = field_146289_q.func_78256_a(numbered ? "> 9. " : "> ");
        // Option text keeps at least 40 pixels even in a very narrow box.
        int avail = Math.max(40, textWidth - optIndent);

        optLines = new ArrayList<List<String>>();
        optTops = new int[opts.size()];
        optFull = new ArrayList<String>();
        optCut = new boolean[opts.size()];
        int y = 0;
        for (int i = 0; i < opts.size(); i++) {
            // Dialog options are looked up by slot id; a missing option gets an empty title.
            DialogOption o = current == null ? null : current.options.get(opts.get(i));
            String title = o == null ? "" : o.title;
            try {
                title = NoppesStringUtils.formatText(title, new Object[]{player, npc});
            } catch (Throwable ignored) {
            }
            title = Draw.upper(Draw.colors(title), DialogConfig.dialogoMaiusculas);
            optFull.add(title);

            List<String> ls;
            if ("cortar".equals(DialogConfig.opcoesLongas)) {
                ls = new ArrayList<String>();
                if (field_146289_q.func_78256_a(title) > avail) {
                    optCut[i] = true;
                    // The title is trimmed so that the text plus "..." fits avail, and optCut
                    // marks it for the full-text tooltip.
                    title = field_146289_q.func_78269_a(title, avail - field_146289_q.func_78256_a("...")) + "...";
                }
                ls.add(title);
            } else { // demais valores: quebra em varias linhas e empurra as proximas para baixo
                ls = new ArrayList<String>(field_146289_q.func_78271_c(title, avail));
                // An empty title still takes one line, so every option has a height.
                if (ls.isEmpty()) ls.add("");
            }
            optLines.add(ls);
            optTops[i] = y;
            // For example, options of 1 and 2 lines get tops 0 and 13, and optTotalH becomes 36.
            y += ls.size() * OPT_LINE_H + OPT_GAP;
        }
        optTotalH = y;
    }

    private int optHeight(int i) { return optLines.get(i).size() * OPT_LINE_H + OPT_GAP; }

    /**
     * Formatting codes are removed before trimming, so a line holding only color codes counts as
     * blank.
     */
    private static boolean blank(String l) { return EnumChatFormatting.func_110646_a(l).trim().isEmpty(); }

    /**
     * Divide linhas em paginas: paragrafos (linhas separadas por brancas) ficam juntos
     * quando cabem; os maiores que uma pagina sao cortados.
     */
    private static List<List<String>> paginate(List<String> all, int n) {
        // Blank lines only separate paragraphs and are dropped, so several blank lines in a row
        // count as a single break.
        List<List<String>> paras = new ArrayList<List<String>>();
        List<String> para = new ArrayList<String>();
        for (String l : all) {
            if (blank(l)) {
                if (!para.isEmpty()) paras.add(para);
                para = new ArrayList<String>();
            } else {
                para.add(l);
            }
        }
        if (!para.isEmpty()) paras.add(para);

        List<List<String>> pages = new ArrayList<List<String>>();
        List<String> cur = new ArrayList<String>();
        for (List<String> pr : paras) {
            // A paragraph joins the current page only if it fits with a blank divider line. For
            // example, with n=6, 2 lines already on the page and a 3-line paragraph, 2+1+3=6 fits.
            if (!cur.isEmpty() && cur.size() + 1 + pr.size() <= n) {
                cur.add("");                       // divisor de paragrafo dentro da mesma pagina
                cur.addAll(pr);
                continue;
            }
            if (!cur.isEmpty()) {
                pages.add(cur);
                cur = new ArrayList<String>();
            }
            // A paragraph that does not fit starts a new page, and one longer than n lines is
            // split every n lines.
            for (String l : pr) {                  // paragrafo maior que a pagina: corta a bruto
                if (cur.size() >= n) {
                    pages.add(cur);
                    cur = new ArrayList<String>();
                }
                cur.add(l);
            }
        }
        // There is always at least one page, even for empty text, so pages.get(page) and setPage's
        // clamp never see an empty list.
        if (!cur.isEmpty() || pages.isEmpty()) pages.add(cur);
        return pages;
    }

    /** Hexagono achatado com cantos cortados em c, recuado em i, ancorado no (x,y). */
    private static float[] hex(float x, float y, float w, float h, float c, float i) {
        // The side points sit at 42% of the height. For example, with h=100 they are at y+42.
        float mid = y + h * 0.42f;
        return new float[]{
                x + c + i, y + i,
                x + w - c - i, y + i,
                x + w - i, mid,
                x + w - c - i, y + h - i,
                x + c + i, y + h - i,
                x + i, mid};
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        if (current == null) return;
        float s = DialogConfig.escalaDialogo;
        // For example, with scale 2 and a screen width of 800, the layout works in a width of 400.
        float sw = field_146294_l / s;      // largura na escala do dialogo (layout trabalha aqui)
        float sh = field_146295_m / s;
        float mx = mouseX / s;              // mouse convertido pra mesma escala
        float my = mouseY / s;

        if (current.darkenScreen || DialogConfig.escurecerTela) {
            // The darkening is drawn before the scale is applied, so it covers the lower two
            // thirds of the real screen.
            func_73733_a(0, field_146295_m / 3, field_146294_l, field_146295_m, 0, 0x99000000);
        }

        // ---- geometria ----
        int boxW = (int) Math.min(Math.min(DialogConfig.larguraDialogo, sw * DialogConfig.larguraTela), sw - 24);
        int cut = 16;
        int padX = cut + 10;
        int padY = 12;
        int lh = field_146289_q.field_78288_b + 3;
        int textW = boxW - padX * 2;

        // A changed text width, for example from the window or the config, triggers a reflow.
        if (lines == null || layoutWidth != textW) rebuild(textW);

        List<Integer> opts = optionSlots == null ? Collections.<Integer>emptyList() : optionSlots;
        int optBlock = (opts.isEmpty() || optLines == null) ? 0 : (6 + optTotalH);
        // The tallest page sets the box height, so the panel keeps its size across pages.
        int textLines = Math.max(maxPageLines, DialogConfig.linhasMinimas); // painel nao "pula" entre paginas
        int boxH = padY * 2 + textLines * lh + optBlock;
        List<String> pageLines = pages.get(page);

        float x0 = (sw - boxW) / 2f;
        // The box is anchored to the bottom edge, above the configured margin.
        float y0 = sh - DialogConfig.margemInferior - boxH;

        // nome do NPC (vazio se desativado na config)
        String name = (DialogConfig.mostrarNome && npc != null)
                ? Draw.upper(Draw.colors(npc.func_70005_c_()), DialogConfig.dialogoMaiusculas) : "";

        // espaco que a decoracao ocupa sobre a aba (evita o nome passar por cima do emblema)
        String deco = DialogConfig.decoracao;
        boolean hasDeco = "shuriken".equals(deco) || "nuvem".equals(deco);
        float tabX = x0 + cut + (hasDeco ? 18 : 4);
        int tabTextW = name.isEmpty() ? 0 : field_146289_q.func_78256_a(name);

        // ---- poligonos (na escala do dialogo) ----
        GL11.glPushMatrix();
        GL11.glScalef(s, s, 1f);
        Draw.begin();

        // aba do nome: trapezio que sai do topo da caixa, perto do canto esquerdo
        if (!name.isEmpty()) {
            float tw = (tabTextW + 24);
            float ly = y0 + 3;            // base da aba, um pouco abaixo do topo da caixa
            float lt = y0 - 13;           // topo da aba, acima da caixa
            float[] tab = {
                    tabX,          ly,        // base esquerda
                    tabX + 10,     lt,        // topo esquerdo (deslocado pra direita)
                    tabX + 10 + tw, lt,       // topo direito
                    tabX + 26 + tw, ly         // base direita (mais afastada -> bordas nao paralelas)
            };
            Draw.polyGradient(tab, DialogConfig.corBordaClara, DialogConfig.corBorda);
        }

        // aba "Pular": trapezio ancorado no canto superior-direito.
        // So aparece enquanto ainda ha texto para pular.
        boolean canSkip = DialogConfig.mostrarPular && !waiting && !textDone();
        String skipKey = DialogConfig.teclaPular > 0 ? Keyboard.getKeyName(DialogConfig.teclaPular) : "";
        String skipLabel = Draw.upper(DialogConfig.textoPular, DialogConfig.dialogoMaiusculas) + " \u00bb";
        String skipText = (skipKey.isEmpty() ? "" : "\u00a77" + skipKey + " \u00a7r") + skipLabel;
        float skipR = x0 + boxW - cut - 2;
        float skipL = skipR - (field_146289_q.func_78256_a(skipText) + 26);
        // The hover band matches the tab's vertical extent, from y0-13 to y0+3.
        skipHover = canSkip && mx >= skipL && mx <= skipR && my >= y0 - 13 && my <= y0 + 3;
        if (canSkip) {
            float sly = y0 + 3, slt = y0 - 13;
            float[] skipTab = {
                    skipL,      sly,
                    skipL + 10, slt,
                    skipR - 10, slt,
                    skipR,      sly
            };
            Draw.polyGradient(skipTab,
                    skipHover ? DialogConfig.corBordaClara : 0xF030281F,
                    skipHover ? DialogConfig.corBorda : 0xF0141010);
        }

        // contorno / borda / preenchimento do hexagono
        float[] outer = hex(x0, y0, boxW, boxH, cut, 0);
        float[] mid = hex(x0, y0, boxW, boxH, cut, 3);
        float[] inner = hex(x0, y0, boxW, boxH, cut, 4);
        Draw.ring(outer, mid, DialogConfig.corBorda);

        // A 1-pixel highlight is drawn over the outer edge of the border ring.
        Draw.ring(hex(x0, y0, boxW, boxH, cut, 0), hex(x0, y0, boxW, boxH, cut, 1), DialogConfig.corBordaClara);
        Draw.ring(mid, inner, DialogConfig.corBordaEscura);
        // The fill fades toward the same color made fully opaque, reaching 35% of the way.
        Draw.polyGradient(inner, DialogConfig.corFundo, Draw.lerp(DialogConfig.corFundo, 0xFF000000 | (DialogConfig.corFundo & 0xFFFFFF), 0.35f));

        // ---- texto + opcoes ----
        boolean done = textDone();
        float textX = x0 + padX;
        float textY = y0 + padY;
        float optY = textY + textLines * lh + 6;

        hover = -1;
        if (done && !waiting && !opts.isEmpty()) {
            for (int i = 0; i < opts.size(); i++) {
                float ry = optY + optTops[i];
                if (mx >= textX - 6 && mx <= x0 + boxW - padX + 6 && my >= ry - 2 && my < ry + optHeight(i) - 2) {
                    hover = i;
                }
            }
            // The mouse moves the keyboard highlight, and it is clamped because the option count
            // may have shrunk.
            if (hover >= 0) keySel = hover;
            keySel = Math.max(0, Math.min(opts.size() - 1, keySel));
            float ry = optY + optTops[keySel];
            Draw.rect(textX - 6, ry - 2, x0 + boxW - padX + 6, ry + optHeight(keySel) - 3, DialogConfig.corSelecao);
        }

        // seta "avancar" oscilando: aparece quando a pagina foi revelada e ha
        // mais paginas ou nenhuma opcao a escolher
        boolean showNext = pageDone() && !waiting && (!lastPage() || opts.isEmpty());
        if (showNext) {
            // The arrow bobs by ±1.5 pixels with a period of about 1 second (2π·160 ms).
            float bob = (float) Math.sin(Minecraft.func_71386_F() / 160.0) * 1.5f;
            float cx = x0 + boxW - cut - 12;
            float cy = y0 + boxH - 13 + bob;
            Draw.poly(new float[]{cx - 5, cy - 3, cx, cy + 3, cx + 5, cy - 3}, DialogConfig.corBorda);
            Draw.poly(new float[]{cx - 3, cy - 2, cx, cy + 1.5f, cx + 3, cy - 2}, DialogConfig.corTexto);
        }
        Draw.end();
        GL11.glEnable(GL11.GL_BLEND);

        // decoracao opcional do canto (textura PNG)
        if ("shuriken".equals(deco)) {
            field_146297_k.func_110434_K().func_110577_a(SHURIKEN);
            GL11.glPushMatrix();
            GL11.glTranslatef(x0 + 6, y0 + 2, 0);
            // The angle is milliseconds mod 7200 divided by 20, giving 0 to 360 degrees, one turn
            // every 7.2 seconds.
            if (DialogConfig.girarDecoracao) GL11.glRotatef((Minecraft.func_71386_F() % 7200) / 20f, 0, 0, 1);
            texturedQuad(-14, -14, 28, 28);
            GL11.glPopMatrix();
        } else if ("nuvem".equals(deco)) {
            field_146297_k.func_110434_K().func_110577_a(NUVEM);
            texturedQuad(x0 - 12, y0 - 20, 48, 32);
        }

        // textos das abas: nome e rotulo de pular
        if (!name.isEmpty()) {
            field_146289_q.func_78276_b(name, (int) (tabX + 17), (int) (y0 - 9), DialogConfig.corNome);
        }
        if (canSkip) {
            field_146289_q.func_78276_b(skipText, (int) skipL + 10 + 3, (int) (y0 - 9),
                    skipHover ? DialogConfig.corNome : (DialogConfig.corBorda & 0xFFFFFF));
        }
        if (pages.size() > 1) {
            String pc = (page + 1) + "/" + pages.size();
            field_146289_q.func_78261_a(pc, (int) (x0 + boxW - cut - 20) - field_146289_q.func_78256_a(pc), (int) (y0 + boxH - 17), 0x9A9A9A);
        }

        // partialTicks interpolates the reveal between ticks for smooth typing. For example, typed
        // 10, speed 0.5 and partialTicks 0.6 give floor(10.3) = 10 characters.
        int remaining = (int) Math.floor(Math.min(totalChars, typed + ((!pageDone() && !waiting) ? DialogConfig.velocidadeTexto * partialTicks : 0)));
        // The character budget is spent line by line, and only the line where it runs out is cut
        // with visiblePrefix.
        for (int i = 0; i < pageLines.size() && remaining > 0; i++) {
            String l = pageLines.get(i);
            int len = Draw.visibleLength(l);
            String part = len <= remaining ? l : Draw.visiblePrefix(l, remaining);
            remaining -= len;
            field_146289_q.func_78261_a(part, (int) textX, (int) (textY + i * lh), DialogConfig.corTexto);
        }

        if (done && !waiting) {
            for (int i = 0; i < opts.size(); i++) {
                DialogOption o = current.options.get(opts.get(i));
                if (o == null) continue;
                int ry = (int) (optY + optTops[i]);
                boolean sel = (i == keySel);
                int color = sel ? 0xFFFFFF : (o.optionColor & 0xFFFFFF);
                String prefix = isQuestOption(o) ? "\u00a7e!" : (sel ? "\u00a76>" : "");
                String num = opts.size() > 1 ? ("\u00a77" + (i + 1) + ".") : "";
                field_146289_q.func_78261_a(prefix, (int) textX, ry, color);
                // The number starts after the width of "> " so it lines up past the prefix column.
                field_146289_q.func_78261_a(num, (int) textX + field_146289_q.func_78256_a("> "), ry, color);
                List<String> ls = optLines.get(i);
                for (int k = 0; k < ls.size(); k++) {
                    field_146289_q.func_78261_a(ls.get(k), (int) textX + optIndent, ry + k * OPT_LINE_H, color);
                }
            }
        }

        // The scale is popped before the tooltip so that it uses the unscaled mouse coordinates
        // and the full screen.
        GL11.glPopMatrix();                 // restaura a escala
        GL11.glColor4f(1, 1, 1, 1);

        // tooltip com o texto completo quando "cortar" escondeu parte de uma opcao
        if (done && !waiting && hover >= 0 && optCut != null && hover < optCut.length && optCut[hover]) {
            // The tooltip wraps at half the screen width, but never below 120 pixels.
            List<String> tip = field_146289_q.func_78271_c(optFull.get(hover), Math.max(120, field_146294_l / 2));
            drawHoveringText(tip, mouseX, mouseY, field_146289_q);
            // desliga a iluminacao e restaura a cor depois do tooltip
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glColor4f(1, 1, 1, 1);
        }
    }

    /**
     * Opcao leva a uma quest (opcao do tipo dialogo cujo dialogo tem quest);
     * marcada com "!" amarelo.
     */
    private static boolean isQuestOption(DialogOption o) {
        try {
            // Any failure reading the option's dialog counts as not a quest.
            return o.optionType == EnumOptionType.DialogOption && o.getDialog() != null && o.getDialog().hasQuest();
        } catch (Throwable t) {
            return false;
        }
    }

    /** Quadrilatero texturizado com a textura atualmente vinculada. */
    private static void texturedQuad(float x, float y, float w, float h) {
        GL11.glColor4f(1, 1, 1, 1);
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        t.func_78374_a(x, y + h, 0, 0, 1);
        t.func_78374_a(x + w, y + h, 0, 1, 1);
        t.func_78374_a(x + w, y, 0, 1, 0);
        t.func_78374_a(x, y, 0, 0, 0);
        t.func_78381_a();
    }

    // ------------------------------------------------------------- input
    @Override
    public void func_73869_a(char c, int key) {
        // Escape and the inventory key keep the superclass behaviour, such as closing.
        if (key == Keyboard.KEY_ESCAPE || key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) {
            super.func_73869_a(c, key); // ESC ou tecla de inventario: comportamento do CNPC+
            return;
        }
        int n = optionSlots == null ? 0 : optionSlots.size();
        // The Up and Down arrows and the walk forward and back keys move the selection, which wraps
        // around.
        if (key == Keyboard.KEY_UP || key == field_146297_k.field_71474_y.field_74351_w.func_151463_i()) {
            if (n > 0) keySel = (keySel - 1 + n) % n;
        } else if (key == Keyboard.KEY_DOWN || key == field_146297_k.field_71474_y.field_74368_y.func_151463_i()) {
            if (n > 0) keySel = (keySel + 1) % n;
        } else if (DialogConfig.teclaPular > 0 && key == DialogConfig.teclaPular) {
            skipToEnd();
        } else if (key == Keyboard.KEY_RETURN || key == Keyboard.KEY_NUMPADENTER || key == Keyboard.KEY_SPACE) {
            advance();
        } else if (key >= Keyboard.KEY_1 && key <= Keyboard.KEY_9) { // 1..9 escolhem a opcao na hora
            int idx = key - Keyboard.KEY_1;
            if (textDone() && !waiting && idx < n) choose(idx);
        }
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int button) {
        // Clicks before the first layout are ignored.
        if (lines == null) return;
        if (button == 1 && DialogConfig.pularBotaoDireito) {
            skipToEnd();
            return;
        }
        if (button != 0) return;
        if (skipHover) {
            skipToEnd();
            return;
        }
        if (!pageDone()) {
            // When the page is still typing, the first click only completes it; page turns and
            // choices need further clicks.
            typed = totalChars;                         // primeiro clique so termina a pagina
            return;
        }
        if (!lastPage()) {
            setPage(page + 1);
            return;
        }
        // While waiting, repeated clicks do not send a second selection.
        if (waiting) return;
        int n = optionSlots == null ? 0 : optionSlots.size();
        if (n == 0) choose(-1);
        else if (hover >= 0) choose(hover);
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int d = Mouse.getEventDWheel();
        int n = optionSlots == null ? 0 : optionSlots.size();
        // Wheel up moves the highlight up and wheel down moves it down, wrapping at both ends.
        if (d != 0 && n > 0) keySel = (keySel + (d > 0 ? -1 : 1) + n) % n;
    }

    /** Vai para a ultima pagina e revela todo o texto. */
    private void skipToEnd() {
        if (lines == null || waiting || textDone()) {
            return;
        }
        setPage(pages.size() - 1);
        typed = totalChars;
        // The skip tab disappears once the text is done, so hover is cleared until the next frame
        // recomputes it.
        skipHover = false;
    }

    /** Revela o texto, depois vai a proxima pagina e por fim escolhe a opcao destacada. */
    private void advance() {
        if (lines == null) return;
        if (!pageDone()) {
            typed = totalChars;
            return;
        }
        if (!lastPage()) {
            setPage(page + 1);
            return;
        }
        if (waiting) return;
        int n = optionSlots == null ? 0 : optionSlots.size();
        choose(n == 0 ? -1 : keySel);
    }

    /**
     * Escolhe a opcao pelo indice exibido: com roda de opcoes usa o id do slot,
     * senao o proprio indice; seta o campo selected e chama o
     * handleDialogSelection do CNPC+. Indice negativo ou sem opcoes = -1.
     */
    private void choose(int index) {
        try {
            int sel;
            if (index < 0 || optionSlots == null || optionSlots.isEmpty()) {
                sel = -1;                                    // nenhuma
            } else if (current.showWheel) {
                sel = optionSlots.get(index);                // id real do slot (wheel)
            } else {
                sel = index;                                 // sem wheel: indice = slot
            }
            fSelected.setInt(this, sel);
            mHandleSelection.invoke(this);
        } catch (Exception e) {
            EisenDialogosMod.LOG.error("Falha ao escolher opcao do dialogo", e);
            // If selection fails, the screen is closed so the player is not stuck in an
            // unanswerable dialog.
            field_146297_k.func_147108_a(null);     // nao deixa o jogador preso
            return;
        }
        // se o GUI continua aberto, aguarda o proximo appendDialog
        if (field_146297_k.field_71462_r == this) {
            waiting = true;
        }
    }
}

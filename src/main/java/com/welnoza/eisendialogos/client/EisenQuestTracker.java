/*
 * Swaps the client's registered quest tracker for a subclass that parses each server quest payload
 * into its own display fields and draws its own panel. install puts an instance into the
 * QuestTracker slot and copies the enabled flag; uninstall puts back a plain
 * QuestTrackingComponent and replays the last payload into it. loadData lets the parent handle the
 * compound first. It then extracts a title with any trailing stage counter, the category, the
 * objective strings with completion and numeric progress, and the turn-in details. render works
 * out the panel height before drawing, so the background and the text rows stay aligned. Distance
 * to the target is cached for ten world ticks.
 */
package com.welnoza.eisendialogos.client;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumChatFormatting;

import noppes.npcs.client.gui.hud.ClientHudManager;
import noppes.npcs.client.gui.hud.CompassHudComponent;
import noppes.npcs.client.gui.hud.EnumHudComponent;
import noppes.npcs.client.gui.hud.HudComponent;
import noppes.npcs.client.gui.hud.QuestTrackingComponent;
import noppes.npcs.controllers.data.Quest;

import org.lwjgl.opengl.GL11;

/**
 * QuestTracker redesenhado.
 *
 * <p>Substitui o componente "QuestTracker" registrado no cliente
 * ({@link #install()}), preservando o enabled, e controla a renderização.
 * {@link #uninstall()} devolve o componente original, com os dados preservados.
 */
public class EisenQuestTracker extends QuestTrackingComponent {

    /**
     * Matches a counter at the end of the quest name inside square or round brackets. For example,
     * "Saga [2/5]" gives stage 2 of 5. Each bracket is a separate character class, so mixed pairs
     * such as "(2/5]" also match, and the leading \s* means the cut made at the match start also
     * drops the space before it.
     */
    private static final Pattern STAGE = Pattern.compile("\\s*[\\[(]\\s*(\\d+)\\s*/\\s*(\\d+)\\s*[\\])]\\s*$");

    /**
     * Modo de demonstração: força o preview com dados fictícios.
     */
    public static boolean demo = false;

    private final Minecraft mc;
    private String category = "";
    private String title = "";
    /**
     * The stage fields stay 0 when the name has no counter, and render shows the stage text only
     * when stages is greater than 0.
     */
    private int stage;
    private int stages;
    /**
     * The three objective lists are parallel and indexed by objective. loadData fills them in one
     * loop, and render reads objectiveDone.get(i) for every i below objectives.size(), so all
     * three must stay the same length.
     */
    private final List<String> objectives = new ArrayList<>();
    private final List<Boolean> objectiveDone = new ArrayList<>();
    /**
     * Progresso 0..1 por objetivo (estilo "2/5"); -1 quando não e numerico.
     */
    private final List<Float> objectiveProgress = new ArrayList<>();
    private String turnInNpc = "";
    private boolean instant;
    /**
     * -1 means no cached distance. loadData resets it so the next frame recomputes, and the demo
     * instance pins it with Long.MAX_VALUE.
     */
    private long distanceTick = -1L;
    private int distance = -1;
    /**
     * Holds the last compound received, so uninstall can replay it into the standard component.
     */
    private NBTTagCompound lastData;
    private EisenQuestTracker demoCache;
    /**
     * Reflective handle shared by all instances, looked up once against the runtime class of the
     * compass component.
     */
    private static Field fMarks;

    public EisenQuestTracker(Minecraft mc) {
        super(mc);
        this.mc = mc;
    }

    // ==================== Controle do registro ====================
    /**
     * Substitui o QuestTracker por este (preserva enabled).
     */
    public static void install() {
        HudComponent cur = ClientHudManager.getInstance().getHudComponents().get(EnumHudComponent.QuestTracker);
        // Returns without change when the slot is empty or already holds this class, so calling
        // install twice registers nothing new.
        if (cur == null || cur instanceof EisenQuestTracker) {
            return;
        }
        // The new instance has no data yet, so it draws nothing live until the next loadData (demo
        // mode aside).
        EisenQuestTracker mine = new EisenQuestTracker(Minecraft.func_71410_x());
        mine.enabled = cur.enabled;
        ClientHudManager.getInstance().registerHud(EnumHudComponent.QuestTracker, mine);
    }

    /**
     * Devolve o QuestTracker-padrão (dados e enabled herdados).
     */
    public static void uninstall() {
        HudComponent cur = ClientHudManager.getInstance().getHudComponents().get(EnumHudComponent.QuestTracker);
        if (!(cur instanceof EisenQuestTracker)) {
            return;
        }
        QuestTrackingComponent orig = new QuestTrackingComponent(Minecraft.func_71410_x());
        orig.enabled = cur.enabled;
        EisenQuestTracker mine = (EisenQuestTracker) cur;
        // Replays only when a payload was kept and the component still reports data, so the
        // restored tracker does not show a quest that was cleared.
        if (mine.lastData != null && cur.hasData) {
            orig.loadData(mine.lastData); // como se o servidor tivesse acabado de enviar
        }
        ClientHudManager.getInstance().registerHud(EnumHudComponent.QuestTracker, orig);
    }

    // ==================== Carga do servidor (padrão + lista de objetivos) ====================
    @Override
    public void loadData(NBTTagCompound compound) {
        // The parent runs first so that hasData and the inherited state are set before the fields
        // below are parsed.
        super.loadData(compound);
        this.lastData = compound;
        Quest q = new Quest();
        q.readNBT(compound.func_74775_l("Quest"));
        String name = q.getName() == null ? "" : q.getName();
        // Resetting here stops a quest without a counter from keeping the previous quest's
        // numbers.
        this.stages = 0;
        this.stage = 0;
        Matcher m = STAGE.matcher(name);
        if (m.find()) {
            this.stage = Integer.parseInt(m.group(1));
            this.stages = Integer.parseInt(m.group(2));
            name = name.substring(0, m.start());
        }
        this.title = Draw.colors(name);
        this.category = Draw.colors(compound.func_74779_i("CategoryName"));
        this.objectives.clear();
        this.objectiveDone.clear();
        this.objectiveProgress.clear();
        // Tag type 8 is the NBT string type, so only string entries are read.
        NBTTagList list = compound.func_150295_c("ObjectiveList", 8);
        for (int i = 0; i < list.func_74745_c(); i++) {
            String o = list.func_150307_f(i);
            // isDone and progressOf read the raw server string before translate strips its
            // suffixes, so suffix detection still works with translation on.
            this.objectiveDone.add(isDone(o));
            this.objectiveProgress.add(progressOf(o));   // progresso 0..1 (ou -1 se não numérico)
            this.objectives.add(Draw.colors(translate(o)));
        }
        this.instant = compound.func_74767_n("Instant");
        this.turnInNpc = compound.func_74779_i("TurnInNPC");
        this.distanceTick = -1L;
    }

    /**
     * Detecta conclusão no formato do servidor: "X/Y" com X>=Y, ou sufixo
     * "(Done)", "(read)" ou "Found" (evitando o falso "Found" de "Not Found").
     */
    private static boolean isDone(String o) {
        // Takes the text after the last colon, then splits it on the slash. "Kill: 3/5" gives a=3,
        // b=5, so not done; "5/5" is done. The b>0 check keeps "0/0" from counting as done.
        String[] split = o.split(":");
        split = split[split.length - 1].split("/");
        if (split.length >= 2) {
            try {
                int a = Integer.parseInt(split[0].trim());
                int b = Integer.parseInt(split[1].trim());
                return b > 0 && a >= b;
            } catch (NumberFormatException ignore) {
            }
        }
        // Used when there is no numeric count: "Item Not Found" is false and "Item Found" is true.
        return o.endsWith("(Done)") || o.endsWith("(read)")
                || (o.endsWith("Found") && !o.endsWith("Not Found"));
    }

    /**
     * Fração 0..1 do objetivo estilo "X/Y"; -1 quando não numérico OU quando
     * o alvo total é 1 — aí não há progresso parcial a mostrar.
     */
    private static float progressOf(String o) {
        // Uses the same parse as isDone. "Clone: 4/5" gives 0.8, "1/1" gives -1 because b<=1, and
        // "7/5" is clamped to 1.
        String[] split = o.split(":");
        split = split[split.length - 1].split("/");
        if (split.length < 2) {
            return -1;
        }
        try {
            int a = Integer.parseInt(split[0].trim());
            int b = Integer.parseInt(split[1].trim());
            if (b <= 1) {
                return -1;
            }
            return Math.max(0, Math.min(1, (float) a / b));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Remove os sufixos de estado do servidor ("(unread)", "(read)", "(Done)",
     * "Not Found", "Found") quando a tradução de objetivos está ligada.
     */
    private static String translate(String o) {
        // With translation off, the raw string is shown, suffixes included.
        if (!DialogConfig.traduzirObjetivos) {
            return o;
        }
        if (o.endsWith("(unread)")) {
            return o.substring(0, o.length() - "(unread)".length()).trim();
        }
        if (o.endsWith("(read)")) {
            return o.substring(0, o.length() - "(read)".length()).trim();
        }
        if (o.endsWith("(Done)")) {
            return o.substring(0, o.length() - "(Done)".length()).trim();
        }
        // Must be checked before the plain "Found" case; otherwise "Item Not Found" would become
        // "Item Not".
        if (o.endsWith("Not Found")) {
            return o.substring(0, o.length() - "Not Found".length()).trim();
        }
        if (o.endsWith("Found")) {
            return o.substring(0, o.length() - "Found".length()).trim();
        }
        return o;
    }

    // ==================== Render ====================
    public void renderOnScreen(float partialTicks) {
        // While the editor flag is set, renderEditing draws the preview instead of the live panel.
        if (isEditting) {
            return;
        }
        if (!DialogConfig.trackerAtivado) {
            return;
        }
        // Demo mode takes priority and draws even when no quest data has arrived.
        if (demo) {
            render(demoData(), true);
        } else if (hasData) {
            render(null, false);
        }
    }

    public void renderEditing() {
        isEditting = true;
        render(demoData(), true);
    }

    private EisenQuestTracker demoData() {
        if (demoCache != null) {
            return demoCache;
        }
        // The demo instance is filled directly rather than through loadData, so each objective
        // entry is added to all three lists by hand. 0.8 matches "4/5".
        EisenQuestTracker d = demoCache = new EisenQuestTracker(mc);
        d.category = "Saga Historia";
        d.title = "O Menino do Monte Paozu";
        d.stage = 3;
        d.stages = 3;
        d.objectives.add("Clone Baki: 4/5");
        d.objectiveDone.add(false);
        d.objectiveProgress.add(0.8f);
        d.objectives.add("Falar com Bulma");
        d.objectiveDone.add(false);
        d.objectiveProgress.add(-1f);
        d.distance = 5;
        // render is called with fixedDistance=true for the demo, so this stored distance is shown
        // as is.
        d.distanceTick = Long.MAX_VALUE; // trava: não recalcula no preview
        return d;
    }

    private void render(EisenQuestTracker data, boolean fixedDistance) {
        // Quest fields come from q, but the font, screen and client handle come from this.
        EisenQuestTracker q = data == null ? this : data;
        FontRenderer font = mc.field_71466_p;
        boolean up = DialogConfig.trackerMaiusculas;
        ScaledResolution res = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        float s = DialogConfig.trackerEscala;

        final int W = DialogConfig.trackerLargura;
        final int pad = 7;
        // For example, W=160 gives 160-14-2=144 pixels for text.
        final int inner = W - pad * 2 - 2; // largura interna (após a barra de destaque)
        final int lh = font.field_78288_b + 3;

        // ---- pré-processa textos ----
        String cat = Draw.upper(q.category, up);
        String stageTxt = q.stages > 0
                ? Draw.upper(safeFormat(DialogConfig.textoEtapa, q.stage, q.stages), up) : "";
        List<String> titleLines = font.func_78271_c(Draw.upper(q.title, up), inner);
        List<String> objLines = new ArrayList<>();
        List<Integer> objStarts = new ArrayList<>();
        int done = 0;
        for (int i = 0; i < q.objectives.size(); i++) {
            // done counts completed objectives for the bottom progress bar.
            boolean ok = q.objectiveDone.get(i);
            if (ok) {
                done++;
            }
            String txt = Draw.upper(q.objectives.get(i), up);
            if (ok) {
                txt = EnumChatFormatting.STRIKETHROUGH + EnumChatFormatting.func_110646_a(txt);
            }
            // Records the index of each objective's first wrapped line, so the draw loop can place
            // one marker per objective and know where its lines end.
            objStarts.add(objLines.size());
            // indenta para o ponto não comer a largura
            objLines.addAll(font.func_78271_c(txt, inner - 10));
        }
        String turnIn = "";
        // The instant text takes priority. Otherwise the NPC name is put into the textoEntregar
        // template, and safeFormat falls back to the raw template if formatting fails.
        if (q.instant) {
            turnIn = DialogConfig.textoAutomatico;
        } else if (!q.turnInNpc.isEmpty() && !DialogConfig.textoEntregar.isEmpty()) {
            turnIn = safeFormat(DialogConfig.textoEntregar, q.turnInNpc);
        }
        turnIn = Draw.upper(Draw.colors(turnIn), up);
        // -1 turns off the distance row in both the height sum and the drawing pass.
        int dist = DialogConfig.mostrarDistancia
                ? (fixedDistance ? q.distance : computeDistance()) : -1;

        // ---- altura total ----
        int h = pad;
        if (!cat.isEmpty() || !stageTxt.isEmpty()) {
            h += lh + 2; // linha categoria+etapa
        }
        h += titleLines.size() * lh + 3; // título (com respiro)
        h += objLines.size() * lh;       // objetivos
        final int barRow = lh - 2;       // altura reservada p/ a tabuinha de progresso
        for (int i = 0; i < q.objectives.size(); i++) {
            if (hasBar(q, i)) {
                h += barRow;
            }
        }
        if (!turnIn.isEmpty()) {
            h += lh;
        }
        if (dist >= 0) {
            h += lh - 2;
        }
        h += pad - 3;

        // ---- posicao: canto superior direito ----
        float sw = res.func_78326_a() / s;
        // The screen width is divided by the scale because glScalef scales all coordinates; this
        // puts the right edge of the panel at the margin in scaled units.
        float x0 = sw - DialogConfig.trackerMargemX - W;
        float y0 = DialogConfig.trackerMargemY;

        GL11.glPushMatrix();
        GL11.glScalef(s, s, 1f);

        // fundo translúcido + barra de destaque + barra de progresso inferior
        Draw.begin();
        Draw.rect(x0, y0, x0 + W, y0 + h, DialogConfig.corTrackerFundo);
        Draw.rect(x0, y0, x0 + 2, y0 + h, DialogConfig.corDestaque);
        // An empty objective list counts as complete. The 0.04 floor keeps a sliver visible at 0
        // done; with 1 of 2 done, the bar runs to x0+2+(W-2)*0.5.
        float progress = q.objectives.isEmpty() ? 1f : (float) done / q.objectives.size();
        Draw.rect(x0, y0 + h - 2, x0 + 2 + (W - 2) * Math.max(0.04f, progress), y0 + h, DialogConfig.corDestaque);
        Draw.end();

        // ---- textos ----
        int tx = (int) x0 + pad + 2;
        // y tracks the current row and must advance exactly as the height sum assumed.
        int y = (int) y0 + pad;
        if (!cat.isEmpty() || !stageTxt.isEmpty()) {
            font.func_78261_a(cat, tx, y, DialogConfig.corCategoria);
            if (!stageTxt.isEmpty()) {
                // The stage text is right-aligned against the inner padding.
                font.func_78261_a(stageTxt, (int) (x0 + W - pad) - font.func_78256_a(stageTxt), y, 0xA0A0A0);
            }
            y += lh + 2;
        }
        for (String l : titleLines) {
            font.func_78261_a(l, tx, y, DialogConfig.corTitulo);
            y += lh;
        }
        y += 3;
        int line = 0;
        for (int i = 0; i < objStarts.size(); i++) {
            // An objective's lines run up to the start of the next objective, or to the end of the
            // list for the last one.
            int end = i + 1 < objStarts.size() ? objStarts.get(i + 1) : objLines.size();
            boolean ok = q.objectiveDone.get(i);
            int color = ok ? DialogConfig.corObjetivoFeito : DialogConfig.corObjetivo;
            // marcador: quadrado (cor de feito se concluído)
            Draw.begin();
            Draw.rect(tx, y + 1, tx + 5, y + 6, ok ? DialogConfig.corObjetivoFeito : DialogConfig.corMarcador);
            Draw.end();
            // line is not reset per objective; it carries on from where the previous objective
            // stopped.
            for (; line < end; line++) {
                font.func_78261_a(objLines.get(line), tx + 10, y, color);
                y += lh;
            }
            // tabuinha de progresso do objetivo numérico
            if (hasBar(q, i)) {
                float pct = q.objectiveProgress.get(i);
                // For example, pct 0.8 gives the label "80%".
                String label = Math.round(pct * 100) + "%";
                int labelW = font.func_78256_a(label);
                float bx0 = tx + 10;
                // The bar stops short of the label width plus 4 pixels, so the right-aligned label
                // fits beside it.
                float bx1 = x0 + W - pad - labelW - 4;
                float by0 = y - 1, by1 = by0 + 4;
                Draw.begin();
                Draw.rect(bx0 - 1, by0 - 1, bx1 + 1, by1 + 1, DialogConfig.corBarraFundo);
                // At 0 only the background track is drawn.
                if (pct > 0) {
                    Draw.rect(bx0, by0, bx0 + (bx1 - bx0) * pct, by1,
                            ok ? DialogConfig.corObjetivoFeito : DialogConfig.corBarra);
                    // reflexo no topo da barra (1 px)
                    Draw.rect(bx0, by0, bx0 + (bx1 - bx0) * pct, by0 + 1, 0x50FFFFFF);
                }
                Draw.end();
                font.func_78261_a(label, (int) (x0 + W - pad) - labelW, (int) by0 - 2,
                        ok ? DialogConfig.corObjetivoFeito : 0xC8C8C8);
                // Matches the barRow added per bar in the height sum.
                y += barRow;
            }
        }
        if (!turnIn.isEmpty()) {
            font.func_78261_a(turnIn, tx, y, 0xB0B0B0);
            y += lh;
        }
        if (dist >= 0) {
            String d = dist + "M";
            // The distance is right-aligned, and drawing at y-1 uses the lh-2 row the height sum
            // reserved.
            font.func_78261_a(d, (int) (x0 + W - pad) - font.func_78256_a(d), y - 1, DialogConfig.corDistancia);
        }

        GL11.glPopMatrix();
        // Resets the current colour to opaque white after drawing.
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    /**
     * Se o objetivo deve exibir tabuinha de progresso (barra ligada e
     * objetivo numérico).
     */
    private static boolean hasBar(EisenQuestTracker q, int i) {
        // The size check keeps an index past the progress list from throwing, and -1 marks an
        // objective with no bar.
        return DialogConfig.barraProgresso && i < q.objectiveProgress.size()
                && q.objectiveProgress.get(i) >= 0 ;
    }

    private static String safeFormat(String fmt, Object... args) {
        try {
            // A malformed template or mismatched arguments shows the raw template instead of
            // throwing out of render.
            return String.format(fmt, args);
        } catch (Exception e) {
            return fmt;
        }
    }

    /**
     * Menor distância ao alvo: NPC de entrega (por nome) ou a marca mais
     * próxima do compass do servidor (fallback). Cache de 10 ticks.
     */
    private int computeDistance() {
        // Without a player or world the result is -1, which hides the distance row.
        EntityClientPlayerMP player = mc.field_71439_g;
        if (player == null || mc.field_71441_e == null) {
            return -1;
        }
        long now = mc.field_71441_e.func_82737_E();
        // The cache holds for 10 ticks: stored at 100, now 105 returns the cached value and 110
        // recomputes. The now >= distanceTick check forces a recompute if the world time drops
        // below the stored tick.
        if (distanceTick >= 0 && (now - distanceTick) < 10 && now >= distanceTick) {
            return distance;
        }
        distanceTick = now;
        // Cleared first, so the method returns -1 when no target is found.
        distance = -1;
        double best = Double.MAX_VALUE;
        if (!turnInNpc.isEmpty()) {
            // Names are compared with formatting removed, trimmed and ignoring case.
            String want = EnumChatFormatting.func_110646_a(Draw.colors(turnInNpc)).trim();
            for (Object o : mc.field_71441_e.field_72996_f) {
                if (!(o instanceof EntityLivingBase) || o == player) {
                    continue;
                }
                Entity e = (Entity) o;
                String n = EnumChatFormatting.func_110646_a(e.func_70005_c_());
                if (n != null && n.trim().equalsIgnoreCase(want)) {
                    // The value is treated as a squared distance; its square root is taken below.
                    best = Math.min(best, player.func_70068_e(e));
                }
            }
        }
        // The compass marks are used only when no entity with a matching name was found.
        if (best == Double.MAX_VALUE) {
            best = nearestCompassMarkSq(player);
        }
        if (best != Double.MAX_VALUE) {
            // For example, a best of 25 gives 5.
            distance = (int) Math.round(Math.sqrt(best));
        }
        return distance;
    }

    /**
     * Menor distância² (horizontal) até os alvos do QuestCompass.
     */
    private static double nearestCompassMarkSq(EntityPlayerSP p) {
        // Any failure in the lookup, the access or the cast yields MAX_VALUE, meaning no target.
        try {
            HudComponent c = ClientHudManager.getInstance().getHudComponents()
                    .get(EnumHudComponent.QuestCompass);
            if (c == null || !c.hasData) {
                return Double.MAX_VALUE;
            }
            if (fMarks == null) {
                fMarks = c.getClass().getDeclaredField("markTargets");
                fMarks.setAccessible(true);
            }
            double best = Double.MAX_VALUE;
            for (Object o : (List<?>) fMarks.get(c)) {
                CompassHudComponent.MarkTargetEntry m = (CompassHudComponent.MarkTargetEntry) o;
                // Only horizontal distance counts and height is ignored: dx 3, dz 4 gives 25.
                double dx = m.x - p.field_70165_t;
                double dz = m.z - p.field_70161_v;
                best = Math.min(best, dx * dx + dz * dz);
            }
            return best;
        } catch (Throwable ignore) {
            return Double.MAX_VALUE;
        }
    }
}

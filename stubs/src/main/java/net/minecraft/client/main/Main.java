// Stand-in of the Minecraft client's launcher (stubs/: the host is not available here): the
// example console. It starts the stand-in client with CustomNPC+ and the mods named in its
// arguments (config under run/config/), then reads standard input a line at a time; after each
// line the client runs a tick and draws a frame, and what the frame drew is printed. The lines
// are listed in the README.
package net.minecraft.client.main;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;

import noppes.npcs.client.ClientSide;
import noppes.npcs.client.gui.hud.ClientHudManager;
import noppes.npcs.client.gui.hud.EnumHudComponent;
import noppes.npcs.client.gui.hud.GuiHudEditor;
import noppes.npcs.client.gui.player.GuiDialogInteract;
import noppes.npcs.client.gui.player.modern.GuiModernDialogInteract;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.controllers.data.MarkData;
import noppes.npcs.entity.EntityNPCInterface;

public class Main {
    /**
     * The arguments are mod class names here, while Minecraft's launcher reads named options such
     * as --username.
     */
    public static void main(String[] args) throws Exception {
        Class<?>[] mods = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) mods[i] = Class.forName(args[i]);
        Minecraft mc = launch(Side.CLIENT, true, new File("run/config"), mods);
        System.out.println("started with customnpcs and " + String.join(", ", args) + "; config in run/config/");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The client only moves on when a line is read, while Minecraft ticks on its own timer,
        // twenty times a second.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            int ticks = run(mc, line);
            for (int i = 0; i < ticks; i++) mc.tick();
            mc.frame(0);
            print(mc);
            if (mc.field_71462_r instanceof GuiHudEditor) mc.func_147108_a(null);
        }
    }

    /**
     * A fresh start of the client in a new world: new event bus and client commands, CustomNPC+
     * (when present) and then the mods, loaded on the given side.
     */
    public static Minecraft launch(Side side, boolean customNpcs, File configDir, Class<?>... mods) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        mc.joinWorld();
        MinecraftForge.EVENT_BUS = new EventBus();
        ClientCommandHandler.instance = new ClientCommandHandler();
        Set<String> present = customNpcs ? Collections.singleton("customnpcs") : Collections.<String>emptySet();
        if (customNpcs) ClientSide.start(mc);
        Loader.load(side, configDir, present, mods);
        return mc;
    }

    /** Carries out one line; returns how many ticks follow it. */
    private static int run(final Minecraft mc, String line) {
        String[] w = line.split("\\s+");
        String rest = line.substring(w[0].length()).trim();
        if (line.startsWith("/")) {
            if (!ClientCommandHandler.instance.executeCommand(mc.field_71439_g, line)) mc.record.add("chat Unknown command");
        } else if (w[0].equals("tab")) {
            mc.record.add("tab " + ClientCommandHandler.instance.complete(mc.field_71439_g, rest));
        } else if (w[0].equals("npc") && w.length >= 3) {
            int n = 1;
            while (n < w.length && !w[n].matches("-?\\d+(\\.\\d+)?")) n++;
            final EntityNPCInterface npc = new EntityNPCInterface(String.join(" ", Arrays.copyOfRange(w, 1, n)));
            npc.field_70165_t = Double.parseDouble(w[n]);
            npc.field_70163_u = 64;
            if (n + 1 < w.length) MarkData.get(npc).marks.add(new MarkData.Mark(Integer.parseInt(w[n + 1])));
            mc.fromServer.add(new Runnable() {
                public void run() {
                    mc.field_71441_e.field_72996_f.add(npc);
                }
            });
        } else if ((w[0].equals("talk") || w[0].equals("modern")) && rest.contains("|")) {
            sendDialog(mc, w[0].equals("modern"), rest.split("\\|"));
        } else if (w[0].equals("key") && w.length == 2) {
            if (mc.field_71462_r != null) mc.field_71462_r.func_73869_a((char) 0, Integer.parseInt(w[1]));
        } else if (w[0].equals("click") && w.length >= 3) {
            mc.click(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
        } else if (w[0].equals("tick") && w.length == 2) {
            return Integer.parseInt(w[1]);
        } else if (w[0].equals("quest") && rest.contains("|")) {
            String[] p = (rest + " | ").split("\\|");
            NBTTagCompound quest = new NBTTagCompound();
            quest.func_74778_a("Title", p[0].trim());
            NBTTagCompound data = new NBTTagCompound();
            data.func_74782_a("Quest", quest);
            data.func_74778_a("CategoryName", p[1].trim());
            NBTTagList objectives = new NBTTagList();
            for (String o : (p.length > 2 ? p[2] : "").split(";")) if (!o.trim().isEmpty()) objectives.func_74742_a(o.trim());
            data.func_74782_a("ObjectiveList", objectives);
            String turnIn = p.length > 3 ? p[3].trim() : "";
            data.func_74778_a("TurnInNPC", turnIn);
            data.func_74757_a("Instant", turnIn.isEmpty());
            sendHud(mc, EnumHudComponent.QuestTracker, data);
        } else if (w[0].equals("compass") && w.length == 3) {
            NBTTagCompound mark = new NBTTagCompound();
            mark.func_74768_a("X", Integer.parseInt(w[1]));
            mark.func_74768_a("Z", Integer.parseInt(w[2]));
            NBTTagList marks = new NBTTagList();
            marks.func_74742_a(mark);
            NBTTagCompound data = new NBTTagCompound();
            data.func_74782_a("Marks", marks);
            sendHud(mc, EnumHudComponent.QuestCompass, data);
        } else if (w[0].equals("hudedit")) {
            mc.func_147108_a(new GuiHudEditor());
        } else {
            mc.record.add("? lines: /COMMAND, tab /COMMAND, npc NAME DISTANCE [MARK], talk|modern NPC | TEXT | OPTION..., "
                    + "key CODE, click X Y [BUTTON], tick N, quest NAME | CATEGORY | OBJ; OBJ | TURN-IN NPC, compass X Z, hudedit");
        }
        return 1;
    }

    /** The server sends an NPC's dialog: into the open dialog screen, else a new screen. */
    private static void sendDialog(final Minecraft mc, final boolean modern, String[] p) {
        String name = p[0].trim();
        EntityNPCInterface found = new EntityNPCInterface(name);
        for (Object o : mc.field_71441_e.field_72996_f) {
            if (o instanceof EntityNPCInterface && ((EntityNPCInterface) o).func_70005_c_().equals(name)) found = (EntityNPCInterface) o;
        }
        final EntityNPCInterface npc = found;
        final Dialog dialog = dialog(p[1]);
        for (int i = 2; i < p.length; i++) {
            String[] o = p[i].split("->", 2);
            dialog.options.put(i - 2, new DialogOption(o[0].trim(), o.length > 1 ? dialog(o[1]) : null));
        }
        mc.fromServer.add(new Runnable() {
            public void run() {
                GuiScreen open = mc.field_71462_r;
                if (open instanceof GuiDialogInteract) ((GuiDialogInteract) open).appendDialog(dialog);
                else mc.func_147108_a(modern ? new GuiModernDialogInteract(npc, dialog) : new GuiDialogInteract(npc, dialog));
            }
        });
    }

    /** A dialog with that text ("\n" breaks the line); a leading "!" makes it give a quest. */
    private static Dialog dialog(String text) {
        Dialog d = new Dialog();
        text = text.trim();
        d.givesQuest = text.startsWith("!");
        d.text = (d.givesQuest ? text.substring(1) : text).replace("\\n", "\n");
        return d;
    }

    private static void sendHud(final Minecraft mc, final EnumHudComponent type, final NBTTagCompound data) {
        mc.fromServer.add(new Runnable() {
            public void run() {
                ClientHudManager.getInstance().getHudComponents().get(type).loadData(data);
            }
        });
    }

    private static void print(Minecraft mc) {
        int shapes = 0;
        for (Object o : mc.record) {
            if (o instanceof Tessellator.Shape) shapes++;
            else System.out.println("  " + o);
        }
        mc.record.clear();
        System.out.println("  (" + shapes + " shapes; screen: "
                + (mc.field_71462_r == null ? "none" : mc.field_71462_r.getClass().getSimpleName()) + ")");
    }
}

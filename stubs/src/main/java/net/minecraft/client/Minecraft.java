// Stand-in of Minecraft's client (stubs/: the host is not available here). Creating it opens an
// LWJGL Display, the GL context the mod draws in. It holds one world with its player, ticks and
// draws frames, and keeps the frame record: in order, what was drawn (FontRenderer.Text,
// Tessellator.Shape, "texture ..." binds) and what happened ("chat ...", "sound ...", "sent ...").
package net.minecraft.client;

import cpw.mods.fml.common.eventhandler.EventBus;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class Minecraft {
    private static Minecraft instance;

    /** The frame record (see above); whoever reads it clears it. */
    public final List<Object> record = new ArrayList<Object>();
    /** What the server sent, delivered on the next tick. */
    public final Queue<Runnable> fromServer = new ArrayDeque<Runnable>();
    /** displayWidth, displayHeight. */
    public int field_71443_c = 854, field_71440_d = 480;
    /** fontRenderer. */
    public FontRenderer field_71466_p = new FontRenderer();
    /** gameSettings. */
    public GameSettings field_71474_y = new GameSettings();
    /** thePlayer. */
    public EntityClientPlayerMP field_71439_g;
    /** theWorld. */
    public WorldClient field_71441_e;
    /** currentScreen. */
    public GuiScreen field_71462_r;
    /** Where the mouse is, in scaled screen coordinates. */
    public int mouseX, mouseY;
    private final TextureManager textureManager = new TextureManager();

    private Minecraft() {
        try {
            Display.setDisplayMode(new DisplayMode(field_71443_c, field_71440_d));
            Display.create();
        } catch (LWJGLException e) {
            throw new IllegalStateException("No GL context: run under xvfb-run", e);
        }
    }

    /** getMinecraft. */
    public static Minecraft func_71410_x() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** The system time in milliseconds. */
    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    /** getTextureManager. */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** Joins a new world that holds only the player, at 0,64,0, with no screen open. */
    public void joinWorld() {
        field_71462_r = null;
        fromServer.clear();
        record.clear();
        field_71441_e = new WorldClient();
        field_71439_g = new EntityClientPlayerMP();
        field_71439_g.name = "Player";
        field_71439_g.field_70163_u = 64;
        field_71441_e.field_72996_f.add(field_71439_g);
    }

    /** displayGuiScreen: posts GuiOpenEvent, then shows the event's screen (null closes). */
    public void func_147108_a(GuiScreen gui) {
        GuiOpenEvent event = new GuiOpenEvent(gui);
        MinecraftForge.EVENT_BUS.post(event);
        // A null screen always just closes here, while Minecraft opens its main menu when there is
        // no world and its death screen when the player has no health.
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = event.gui;
        // Mouse focus is left alone here, while Minecraft releases the mouse when a screen opens
        // and grabs it again when none is open.
        if (event.gui != null) {
            ScaledResolution res = new ScaledResolution(this, field_71443_c, field_71440_d);
            event.gui.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
    }

    /** A tick: delivers what the server sent, updates the open screen, world time + 1. */
    public void tick() {
        for (Runnable r; (r = fromServer.poll()) != null; ) r.run();
        if (field_71462_r != null) field_71462_r.func_73876_c();
        field_71441_e.time++;
    }

    /** A frame: the world (each living entity but the player), the HUD, then the open screen. */
    public void frame(float partialTicks) {
        EventBus bus = MinecraftForge.EVENT_BUS;
        for (Object o : new ArrayList<Object>(field_71441_e.field_72996_f)) {
            if (!(o instanceof EntityLivingBase) || o == field_71439_g) continue;
            Entity e = (Entity) o;
            record.add("entity " + e.func_70005_c_());
            // Both positions are taken as they stand, with no partial-tick interpolation, which
            // Minecraft applies before passing render offsets.
            bus.post(new RenderLivingEvent.Post((EntityLivingBase) e, e.field_70165_t - field_71439_g.field_70165_t,
                    e.field_70163_u - field_71439_g.field_70163_u, e.field_70161_v - field_71439_g.field_70161_v));
        }
        bus.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL, partialTicks));
        Display.processMessages();
        while (field_71462_r != null && Mouse.next()) field_71462_r.func_146274_d();
        if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /** The mouse moves to x,y (the screen is drawn under it, unrecorded), then clicks. */
    public void click(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        if (field_71462_r == null) return;
        int n = record.size();
        field_71462_r.func_73863_a(x, y, 0);
        record.subList(n, record.size()).clear();
        field_71462_r.func_73864_a(x, y, button);
    }
}

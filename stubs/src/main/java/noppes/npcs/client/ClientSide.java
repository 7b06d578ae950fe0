// Stand-in of CustomNPC+'s client side (stubs/: the host is not available here): its start, its
// HUD overlay handler and its plain mark renderer.
package noppes.npcs.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import noppes.npcs.client.gui.hud.ClientHudManager;
import noppes.npcs.client.gui.hud.HudComponent;
import noppes.npcs.controllers.data.MarkData;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.entity.EntityNPCInterface;

public class ClientSide {
    private final Minecraft mc;

    private ClientSide(Minecraft mc) {
        this.mc = mc;
    }

    /** Registers the handlers and the HUD components; the server sends the player's data next tick. */
    public static void start(final Minecraft mc) {
        ClientHudManager.start(mc);
        MinecraftForge.EVENT_BUS.register(new ClientSide(mc));
        final EntityPlayer player = mc.field_71439_g;
        mc.fromServer.add(new Runnable() {
            public void run() {
                PlayerData.receive(player);
            }
        });
    }

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        for (HudComponent c : new ArrayList<HudComponent>(ClientHudManager.getInstance().getHudComponents().values())) {
            if (c.enabled) c.renderOnScreen(event.partialTicks);
        }
    }

    /** Draws each mark of an NPC as a plain string. */
    @SubscribeEvent
    public void onRenderLiving(RenderLivingEvent.Post event) {
        if (!(event.entity instanceof EntityNPCInterface)) return;
        // Every mark is drawn at the same screen spot, whatever the event's position or the mark's
        // availability; CustomNPC+ draws a mark's icon over the NPC's head, only while it is
        // available.
        for (MarkData.Mark m : MarkData.get((EntityNPCInterface) event.entity).marks) {
            mc.field_71466_p.func_78276_b("[mark " + m.getType() + "]", 0, 0, 0xFFFF55);
        }
    }
}

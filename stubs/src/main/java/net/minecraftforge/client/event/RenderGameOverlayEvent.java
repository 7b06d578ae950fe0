// Stand-in of Minecraft Forge's RenderGameOverlayEvent (stubs/: the host is not available here).
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType {
        /**
         * Only ALL here; Forge also lists each HUD element.
         */
        ALL
    }

    public final ElementType type;
    public final float partialTicks;

    public RenderGameOverlayEvent(ElementType type, float partialTicks) {
        this.type = type;
        this.partialTicks = partialTicks;
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(ElementType type, float partialTicks) {
            super(type, partialTicks);
        }
    }
}

// Stand-in of Minecraft Forge's RenderLivingEvent (stubs/: the host is not available here).
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

public class RenderLivingEvent extends Event {
    public final EntityLivingBase entity;
    /** Where the entity is drawn, relative to the camera. */
    public final double x, y, z;

    /**
     * No renderer here; Forge's event also carries the entity's renderer.
     */
    public RenderLivingEvent(EntityLivingBase entity, double x, double y, double z) {
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class Post extends RenderLivingEvent {
        public Post(EntityLivingBase entity, double x, double y, double z) {
            super(entity, x, y, z);
        }
    }
}

// Stand-in of Minecraft's RenderManager (stubs/: the host is not available here).
package net.minecraft.client.renderer.entity;

public class RenderManager {
    /** instance. */
    public static RenderManager field_78727_a = new RenderManager();

    /** playerViewY, playerViewX. */
    public float field_78735_i, field_78732_j;
}

// Stand-in of Minecraft's Entity (stubs/: the host is not available here).
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;

public class Entity {
    private static int nextId;

    private final int id = nextId++;
    public String name = "";
    /** posX, posY, posZ. */
    public double field_70165_t, field_70163_u, field_70161_v;
    /** isDead. */
    public boolean field_70128_L;
    /** height. */
    public float field_70131_O = 1.8f;
    public boolean invisible;

    /** The name. */
    public String func_70005_c_() {
        // This returns the name field as set, while Minecraft's Entity gives a translated name
        // built from the entity's registered string.
        return name;
    }

    /** isInvisibleToPlayer. */
    public boolean func_98034_c(EntityPlayer player) {
        return invisible;
    }

    /** Distance squared to another entity. */
    public double func_70068_e(Entity e) {
        double dx = field_70165_t - e.field_70165_t, dy = field_70163_u - e.field_70163_u, dz = field_70161_v - e.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The entity id. */
    public int func_145782_y() {
        return id;
    }
}

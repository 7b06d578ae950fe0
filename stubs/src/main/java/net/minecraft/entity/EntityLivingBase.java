// Stand-in of Minecraft's EntityLivingBase (stubs/: the host is not available here).
package net.minecraft.entity;

public class EntityLivingBase extends Entity {
}

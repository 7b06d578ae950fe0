// Stand-in of Minecraft's EntityPlayer (stubs/: the host is not available here).
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;

public class EntityPlayer extends EntityLivingBase {
}

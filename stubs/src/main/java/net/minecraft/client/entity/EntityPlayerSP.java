// Stand-in of Minecraft's EntityPlayerSP (stubs/: the host is not available here).
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;

public class EntityPlayerSP extends EntityPlayer {
}

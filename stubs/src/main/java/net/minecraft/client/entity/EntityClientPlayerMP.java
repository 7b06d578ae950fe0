// Stand-in of Minecraft's EntityClientPlayerMP (stubs/: the host is not available here): the
// client's player, whose chat lines go into the frame record.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.IChatComponent;

public class EntityClientPlayerMP extends EntityPlayerSP implements ICommandSender {
    @Override
    public void func_145747_a(IChatComponent message) {
        Minecraft.func_71410_x().record.add("chat " + message.func_150260_c());
    }
}

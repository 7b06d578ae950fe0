// Stand-in of Minecraft's ICommandSender (stubs/: the host is not available here).
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    /** addChatMessage. */
    void func_145747_a(IChatComponent message);
}

// Stand-in of Minecraft's IChatComponent (stubs/: the host is not available here).
package net.minecraft.util;

public interface IChatComponent {
    /** getUnformattedText. */
    String func_150260_c();
}

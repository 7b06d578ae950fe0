// Stand-in of Minecraft's EnumChatFormatting (stubs/: the host is not available here).
package net.minecraft.util;

public enum EnumChatFormatting {
    /**
     * Minecraft's enum also has every colour and other style.
     */
    STRIKETHROUGH('m');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    /** Strips the "§x" formatting codes; null stays null. */
    public static String func_110646_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

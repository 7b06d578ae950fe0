// Stand-in of Minecraft's FontRenderer (stubs/: the host is not available here): 6 px a visible
// character; drawing records each string with its position and colour in the frame record.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class FontRenderer {
    /** FONT_HEIGHT. */
    public int field_78288_b = 9;

    /** A drawn string, as the frame record keeps it. */
    public static class Text {
        public final String text;
        public final int x, y, color;

        Text(String text, int x, int y, int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }

        @Override
        public String toString() {
            return String.format("text \"%s\" at %d,%d #%06X", text, x, y, color & 0xFFFFFF);
        }
    }

    /** getStringWidth: a "§x" code takes no room. */
    public int func_78256_a(String s) {
        if (s == null) return 0;
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\u00a7' && i + 1 < s.length()) i++;
            else n++;
        }
        return n * 6;
    }

    /** listFormattedStringToWidth: splits at line breaks and wraps at spaces; an empty line stays. */
    public List<String> func_78271_c(String s, int width) {
        // Colour codes are not carried onto the wrapped lines here, while Minecraft repeats the
        // active format at the start of each new line.
        List<String> out = new ArrayList<String>();
        for (String para : s.split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (func_78256_a(joined) <= width || line.isEmpty() && word.isEmpty()) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) out.add(line);
                line = word;
                while (func_78256_a(line) > width) {
                    String head = func_78269_a(line, width);
                    if (head.isEmpty()) head = line.substring(0, 1);
                    out.add(head);
                    line = line.substring(head.length());
                }
            }
            out.add(line);
        }
        return out;
    }

    /** trimStringToWidth: the longest start that fits. */
    public String func_78269_a(String s, int width) {
        int end = 0;
        while (end < s.length() && func_78256_a(s.substring(0, end + 1)) <= width) end++;
        return s.substring(0, end);
    }

    /** drawStringWithShadow; returns the end x. */
    public int func_78261_a(String s, int x, int y, int color) {
        // No shadow is drawn: the string is recorded once, as drawString records it, while
        // Minecraft first draws a darker copy one pixel down and to the right.
        return func_78276_b(s, x, y, color);
    }

    /** drawString; returns the end x. */
    public int func_78276_b(String s, int x, int y, int color) {
        Minecraft.func_71410_x().record.add(new Text(s, x, y, color));
        return x + func_78256_a(s);
    }
}

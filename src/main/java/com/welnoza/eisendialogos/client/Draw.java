package com.welnoza.eisendialogos.client;

import java.util.Locale;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

/**
 * Primitivas de desenho 2D via Tessellator. Poligonos usam TRIANGLE_FAN, com
 * uma cor por vertice quando ha degradê.
 */
public final class Draw {

    // Locale fixo para as maiusculas com acento.
    private static final Locale PT_BR = new Locale("pt", "BR");

    private Draw() {
    }

    /**
     * Shared static state: begin and end must be paired and not nested, or the saved cull state is
     * overwritten.
     */
    private static boolean cullWasOn;

    public static void begin() {
        // Culling is turned off so that shapes wound in either direction stay visible. end
        // re-enables it only if it was on.
        cullWasOn = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
        // Cor por vertice interpolada (degradê). Resetado no end().
        GL11.glShadeModel(GL11.GL_SMOOTH);
    }

    public static void end() {
        if (cullWasOn) GL11.glEnable(GL11.GL_CULL_FACE);
        // These are set to fixed states, not to whatever was active before begin.
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    /** Define a cor (ARGB) dos proximos vertices. */
    private static void color(Tessellator tes, int argb) {
        // The unsigned shift keeps alpha in 0..255. With a signed shift, an alpha of D0 would come
        // out negative.
        tes.func_78370_a((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, argb >>> 24);
    }

    /** Poligono CONVEXO (fan a partir do pts[0]) em UMA cor so. */
    public static void poly(float[] pts, int argb) {
        Tessellator tes = Tessellator.field_78398_a;
        tes.func_78371_b(GL11.GL_TRIANGLE_FAN);
        color(tes, argb);
        // pts holds x,y pairs, so its length must be even.
        for (int i = 0; i < pts.length; i += 2) tes.func_78377_a(pts[i], pts[i + 1], 0);
        tes.func_78381_a();
    }

    /**
     * Poligono CONVEXO com degradê vertical (de {@code top} no vertice de menor
     * Y ate {@code bottom} no de maior Y), via fan com uma cor por vertice.
     */
    public static void polyGradient(float[] pts, int top, int bottom) {
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        // Starting at 1 reads only the Y values.
        for (int i = 1; i < pts.length; i += 2) {
            minY = Math.min(minY, pts[i]);
            maxY = Math.max(maxY, pts[i]);
        }
        // The 0.001 floor avoids dividing by zero when all Y values are equal; every vertex then
        // gets top.
        float span = Math.max(1e-3f, maxY - minY);
        Tessellator tes = Tessellator.field_78398_a;
        tes.func_78371_b(GL11.GL_TRIANGLE_FAN);
        for (int i = 0; i < pts.length; i += 2) {
            color(tes, lerp(top, bottom, (pts[i + 1] - minY) / span));
            tes.func_78377_a(pts[i], pts[i + 1], 0);
        }
        tes.func_78381_a();
    }

    /**
     * Anel fechado entre dois contornos com o mesmo numero de pontos, por tira
     * de triangulos, em UMA cor so.
     */
    public static void ring(float[] outer, float[] inner, int argb) {
        Tessellator tes = Tessellator.field_78398_a;
        tes.func_78371_b(GL11.GL_TRIANGLE_STRIP);
        color(tes, argb);
        // Both contours must have the same length. k runs up to n and wraps to index 0, so the
        // strip closes back onto the first pair.
        int n = outer.length / 2;
        for (int k = 0; k <= n; k++) {
            int i = (k % n) * 2;
            tes.func_78377_a(outer[i], outer[i + 1], 0);
            tes.func_78377_a(inner[i], inner[i + 1], 0);
        }
        tes.func_78381_a();
    }

    /** Retangulo preenchido em UMA cor so. */
    public static void rect(float x0, float y0, float x1, float y1, int argb) {
        poly(new float[]{x0, y0, x0, y1, x1, y1, x1, y0}, argb);
    }

    /** Interpola cada canal ARGB entre duas cores. */
    public static int lerp(int a, int b, float t) {
        // t is clamped, so values outside 0..1 give an endpoint color. For example,
        // lerp(0xFF000000, 0xFFFFFFFF, 0.5f) gives 0xFF7F7F7F, because 255 * 0.5 truncates to 127.
        t = Math.max(0f, Math.min(1f, t));
        int out = 0;
        for (int s = 0; s < 32; s += 8) {
            int ca = (a >>> s) & 0xFF;
            int cb = (b >>> s) & 0xFF;
            out |= ((int) (ca + (cb - ca) * t) & 0xFF) << s;
        }
        return out;
    }

    /** Converte codigos de cor &X em §X; null vira texto vazio. */
    public static String colors(String s) {
        // Only valid code characters are converted; "&z" stays as it is.
        return s == null ? "" : s.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static String upper(String s, boolean on) {
        // null comes back as null, and with on false the input is returned unchanged.
        return on && s != null ? s.toUpperCase(PT_BR) : s;
    }

    /** Tamanho na tela: codigos §X nao ocupam largura. */
    public static int visibleLength(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            // A trailing § with nothing after it counts as visible. "§aOi" measures 2.
            if (s.charAt(i) == '§' && i + 1 < s.length()) i++;
            else n++;
        }
        return n;
    }

    /** Os {@code n} primeiros caracteres visiveis, com os codigos de cor que vierem junto. */
    public static String visiblePrefix(String s, int n) {
        int seen = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '§' && i + 1 < s.length()) {
                i++;
                continue;
            }
            // Returns before the (n+1)-th visible character, so codes in front of it are kept.
            // visiblePrefix("§aOi", 1) is "§aO", and an n beyond the visible length returns the
            // whole string.
            if (seen == n) return s.substring(0, i);
            seen++;
        }
        return s;
    }
}

// Stand-in of Minecraft's Tessellator (stubs/: the host is not available here): each shape it is
// given is recorded in the frame record with its mode, vertices and colour, not drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class Tessellator {
    /** instance. */
    public static final Tessellator field_78398_a = new Tessellator();

    /** A shape, as the frame record keeps it. */
    public static class Shape {
        public final int mode;
        public final List<float[]> vertices = new ArrayList<float[]>();
        public int color = 0xFFFFFFFF;

        Shape(int mode) {
            this.mode = mode;
        }

        @Override
        public String toString() {
            return "shape mode " + mode + ", " + vertices.size() + " vertices, #" + Integer.toHexString(color);
        }
    }

    private Shape shape;

    /** startDrawing. */
    public void func_78371_b(int mode) {
        shape = new Shape(mode);
    }

    /** startDrawingQuads. */
    public void func_78382_b() {
        func_78371_b(7);
    }

    /** setColorRGBA. */
    public void func_78370_a(int r, int g, int b, int a) {
        // Only the colour set before the first vertex is kept, while Minecraft gives each vertex
        // the colour that is current when it is added.
        if (shape.vertices.isEmpty()) shape.color = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    /** addVertex. */
    public void func_78377_a(double x, double y, double z) {
        shape.vertices.add(new float[]{(float) x, (float) y, (float) z});
    }

    /** addVertexWithUV. */
    public void func_78374_a(double x, double y, double z, double u, double v) {
        // u and v are dropped.
        func_78377_a(x, y, z);
    }

    /** draw. */
    public int func_78381_a() {
        Minecraft.func_71410_x().record.add(shape);
        return 0;
    }
}

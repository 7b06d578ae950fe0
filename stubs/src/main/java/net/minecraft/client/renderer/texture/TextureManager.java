// Stand-in of Minecraft's TextureManager (stubs/: the host is not available here): binding reads
// the image from the classpath and records the bind in the frame record.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** bindTexture. */
    public void func_110577_a(ResourceLocation location) {
        String state = "";
        try (InputStream in = TextureManager.class.getResourceAsStream(location.classpathName())) {
            if (in == null || ImageIO.read(in) == null) state = " (missing)";
        } catch (IOException e) {
            state = " (unreadable)";
        }
        Minecraft.func_71410_x().record.add("texture " + location + state);
    }
}

// Stand-in of Minecraft's TextureManager (stubs/: the host is not available here): the first bind
// of a texture reads its image from the classpath; each bind is recorded in the frame record.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** What the first bind of each texture found: "" when it loaded, else why not. */
    private final Map<String, String> loaded = new HashMap<String, String>();

    /** bindTexture. */
    public void func_110577_a(ResourceLocation location) {
        String state = loaded.get(location.toString());
        if (state == null) loaded.put(location.toString(), state = load(location));
        Minecraft.func_71410_x().record.add("texture " + location + state);
    }

    private static String load(ResourceLocation location) {
        // Images come straight from the classpath, not through Minecraft's resource manager and
        // resource packs.
        try (InputStream in = TextureManager.class.getResourceAsStream(location.classpathName())) {
            return in == null || ImageIO.read(in) == null ? " (missing)" : "";
        } catch (IOException e) {
            return " (unreadable)";
        }
    }
}

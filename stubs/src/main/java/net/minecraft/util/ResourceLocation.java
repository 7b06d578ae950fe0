// Stand-in of Minecraft's ResourceLocation (stubs/: the host is not available here).
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        // An empty domain stays here; Minecraft uses minecraft instead.
        this.domain = domain;
        this.path = path;
    }

    /** Where the resource lies on the classpath. */
    public String classpathName() {
        return "/assets/" + domain + "/" + path;
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}

// Stand-in of CustomNPC+'s ClientHudManager (stubs/: the host is not available here).
package noppes.npcs.client.gui.hud;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class ClientHudManager {
    private static ClientHudManager instance;

    private final Map<EnumHudComponent, HudComponent> components = new EnumMap<EnumHudComponent, HudComponent>(EnumHudComponent.class);

    /** A fresh manager, with one component of each kind; the client's start calls it. */
    public static void start(Minecraft mc) {
        instance = new ClientHudManager();
        instance.registerHud(EnumHudComponent.QuestTracker, new QuestTrackingComponent(mc));
        instance.registerHud(EnumHudComponent.QuestCompass, new CompassHudComponent(mc));
    }

    public static ClientHudManager getInstance() {
        return instance;
    }

    public Map<EnumHudComponent, HudComponent> getHudComponents() {
        return components;
    }

    public void registerHud(EnumHudComponent type, HudComponent component) {
        components.put(type, component);
    }
}

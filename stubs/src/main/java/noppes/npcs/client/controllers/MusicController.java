// Stand-in of CustomNPC+'s MusicController (stubs/: the host is not available here): sounds are
// recorded in the frame record, not played.
package noppes.npcs.client.controllers;

import net.minecraft.client.Minecraft;

public class MusicController {
    public static MusicController Instance = new MusicController();

    public void playSound(String name) {
        Minecraft.func_71410_x().record.add("sound play " + name);
    }

    public void stopSound(String name) {
        Minecraft.func_71410_x().record.add("sound stop " + name);
    }
}

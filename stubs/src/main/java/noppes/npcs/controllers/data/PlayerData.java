// Stand-in of CustomNPC+'s PlayerData (stubs/: the host is not available here): the player's data
// exists once the server has sent it.
package noppes.npcs.controllers.data;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerData {
    private static final Map<EntityPlayer, PlayerData> RECEIVED = new WeakHashMap<EntityPlayer, PlayerData>();

    public static PlayerData get(EntityPlayer player) {
        return RECEIVED.get(player);
    }

    /** The server sends the player's data. */
    public static void receive(EntityPlayer player) {
        RECEIVED.put(player, new PlayerData());
    }
}

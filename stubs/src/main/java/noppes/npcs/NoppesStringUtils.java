// Stand-in of CustomNPC+'s NoppesStringUtils (stubs/: the host is not available here).
package noppes.npcs;

import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.entity.EntityNPCInterface;

public class NoppesStringUtils {
    /** "@p" becomes the player's name, "@npc" the NPC's. */
    public static String formatText(String text, Object... obs) {
        for (Object o : obs) {
            if (o instanceof EntityPlayer) text = text.replace("@p", ((EntityPlayer) o).func_70005_c_());
            if (o instanceof EntityNPCInterface) text = text.replace("@npc", ((EntityNPCInterface) o).func_70005_c_());
        }
        return text;
    }
}

// Stand-in of CustomNPC+'s Availability (stubs/: the host is not available here). Its rule here
// is a plain switch.
package noppes.npcs.controllers.data;

import net.minecraft.entity.player.EntityPlayer;

public class Availability {
    public boolean available = true;

    public boolean isAvailable(EntityPlayer player) {
        return available && player != null;
    }
}

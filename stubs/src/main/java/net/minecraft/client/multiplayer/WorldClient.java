// Stand-in of Minecraft's WorldClient (stubs/: the host is not available here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class WorldClient {
    /** loadedEntityList. */
    public List<Object> field_72996_f = new ArrayList<Object>();
    /** Ticks since the world started. */
    public long time;

    /** getTotalWorldTime. */
    public long func_82737_E() {
        return time;
    }
}

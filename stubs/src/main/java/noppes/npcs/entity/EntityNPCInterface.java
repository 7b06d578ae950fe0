// Stand-in of CustomNPC+'s NPC entity (stubs/: the host is not available here).
package noppes.npcs.entity;

import net.minecraft.entity.EntityLivingBase;

import noppes.npcs.entity.data.DataDisplay;

public class EntityNPCInterface extends EntityLivingBase {
    public DataDisplay display = new DataDisplay();

    /**
     * This stub's constructor takes the name, unlike CustomNPC+, whose NPC constructor takes a
     * World.
     */
    public EntityNPCInterface(String name) {
        display.name = name;
    }

    @Override
    public String func_70005_c_() {
        return display.name;
    }
}

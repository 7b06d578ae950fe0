// Stand-in of CustomNPC+'s Quest (stubs/: the host is not available here).
package noppes.npcs.controllers.data;

import net.minecraft.nbt.NBTTagCompound;

public class Quest {
    private String name = "";

    public void readNBT(NBTTagCompound compound) {
        name = compound.func_74779_i("Title");
    }

    public String getName() {
        return name;
    }
}

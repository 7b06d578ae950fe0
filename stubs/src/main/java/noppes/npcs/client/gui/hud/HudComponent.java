// Stand-in of CustomNPC+'s HudComponent (stubs/: the host is not available here).
package noppes.npcs.client.gui.hud;

import net.minecraft.nbt.NBTTagCompound;

public abstract class HudComponent {
    public boolean enabled = true;
    /** The server has sent this component's data. */
    public boolean hasData;
    /** The HUD editor is showing this component. */
    public boolean isEditting;

    public abstract void loadData(NBTTagCompound compound);

    public abstract void renderOnScreen(float partialTicks);

    /** Drawn by the HUD editor. */
    public abstract void renderEditing();
}

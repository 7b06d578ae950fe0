// Stand-in of CustomNPC+'s quest compass (stubs/: the host is not available here): it keeps the
// marks the server sent and draws them plainly.
package noppes.npcs.client.gui.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class CompassHudComponent extends HudComponent {
    private final Minecraft mc;
    private List<MarkTargetEntry> markTargets = new ArrayList<MarkTargetEntry>();

    public CompassHudComponent(Minecraft mc) {
        this.mc = mc;
    }

    public static class MarkTargetEntry {
        public final int x, z;

        MarkTargetEntry(int x, int z) {
            this.x = x;
            this.z = z;
        }
    }

    /** "Marks": a list of compounds with "X" and "Z". */
    @Override
    public void loadData(NBTTagCompound compound) {
        markTargets.clear();
        NBTTagList marks = compound.func_150295_c("Marks", 10);
        for (int i = 0; i < marks.func_74745_c(); i++) {
            NBTTagCompound m = marks.func_150305_b(i);
            markTargets.add(new MarkTargetEntry(m.func_74762_e("X"), m.func_74762_e("Z")));
        }
        hasData = true;
    }

    @Override
    public void renderOnScreen(float partialTicks) {
        if (isEditting) return;
        for (MarkTargetEntry m : markTargets) mc.field_71466_p.func_78261_a("compass " + m.x + " " + m.z, 150, 4, 0xFFFF55);
    }

    @Override
    public void renderEditing() {
        isEditting = true;
        mc.field_71466_p.func_78261_a("Quest Compass", 150, 4, 0xFFFF55);
    }
}

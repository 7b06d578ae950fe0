// Stand-in of CustomNPC+'s own quest tracker (stubs/: the host is not available here): it draws
// the quest's title and objectives plainly.
package noppes.npcs.client.gui.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import noppes.npcs.controllers.data.Quest;

public class QuestTrackingComponent extends HudComponent {
    private final Minecraft mc;
    private NBTTagCompound data;

    public QuestTrackingComponent(Minecraft mc) {
        this.mc = mc;
    }

    @Override
    public void loadData(NBTTagCompound compound) {
        data = compound;
        hasData = true;
    }

    @Override
    public void renderOnScreen(float partialTicks) {
        if (!hasData || isEditting) return;
        Quest quest = new Quest();
        quest.readNBT(data.func_74775_l("Quest"));
        mc.field_71466_p.func_78261_a("Quest: " + quest.getName(), 4, 4, 0xFFFFFF);
        NBTTagList objectives = data.func_150295_c("ObjectiveList", 8);
        for (int i = 0; i < objectives.func_74745_c(); i++) {
            mc.field_71466_p.func_78261_a("- " + objectives.func_150307_f(i), 4, 14 + i * 10, 0xCCCCCC);
        }
    }

    @Override
    public void renderEditing() {
        isEditting = true;
        mc.field_71466_p.func_78261_a("Quest Tracker", 4, 4, 0xFFFFFF);
    }
}

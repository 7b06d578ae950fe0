// Stand-in of Minecraft's NBTTagList (stubs/: the host is not available here).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList {
    private final List<Object> tags = new ArrayList<Object>();

    /** appendTag: a string or a compound. */
    public void func_74742_a(Object tag) {
        tags.add(tag);
    }

    /** tagCount. */
    public int func_74745_c() {
        return tags.size();
    }

    /** getStringTagAt. */
    public String func_150307_f(int i) {
        return (String) tags.get(i);
    }

    /** getCompoundTagAt. */
    public NBTTagCompound func_150305_b(int i) {
        // Out of range throws here; Minecraft returns an empty compound.
        return (NBTTagCompound) tags.get(i);
    }
}

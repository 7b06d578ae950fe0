// Stand-in of Minecraft's NBTTagCompound (stubs/: the host is not available here). A missing key
// reads as empty, 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> tags = new HashMap<String, Object>();

    /** setTag. */
    public void func_74782_a(String key, Object tag) {
        tags.put(key, tag);
    }

    /** setString. */
    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    /** setBoolean. */
    public void func_74757_a(String key, boolean value) {
        tags.put(key, value);
    }

    /** setInteger. */
    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    /** getCompoundTag. */
    public NBTTagCompound func_74775_l(String key) {
        Object o = tags.get(key);
        return o instanceof NBTTagCompound ? (NBTTagCompound) o : new NBTTagCompound();
    }

    /** getString. */
    public String func_74779_i(String key) {
        Object o = tags.get(key);
        return o instanceof String ? (String) o : "";
    }

    /** getTagList (the element type is not checked here). */
    public NBTTagList func_150295_c(String key, int type) {
        Object o = tags.get(key);
        return o instanceof NBTTagList ? (NBTTagList) o : new NBTTagList();
    }

    /** getBoolean. */
    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(tags.get(key));
    }

    /** getInteger. */
    public int func_74762_e(String key) {
        Object o = tags.get(key);
        // Only values stored by setInteger count here; Minecraft reads any numeric tag, so a true
        // from setBoolean gives 1 there and 0 here.
        return o instanceof Integer ? (Integer) o : 0;
    }
}
